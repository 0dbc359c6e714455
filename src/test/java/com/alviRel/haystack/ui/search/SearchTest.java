package com.alviRel.haystack.ui.search;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.widget.MiniCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// Two cards scanned on the stand-in server and synced into the local store; the search screen,
// opened through the navigator, narrows the list as the user types and shows a count header; a
// result's menu offers to share or delete its card.
public class SearchTest extends StandInServerTest {

    @Test
    public void typingNarrowsTheStoredCards() throws Exception {
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        scanCards(component, "bobbuilder@example.com", "carolsinger@example.com");
        NetworkServiceManager.performSync(app());

        // Opened from a screen of the app, as the navigator is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSearch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // Both cards were added in the same second, so their order is left open.
        List<String> all = rows(list);
        assertEquals("2 results", all.get(0));
        assertEquals(Set.of("bobbuilder", "carolsinger"), new HashSet<>(all.subList(1, all.size())));

        ((EditText) activity.findViewById(R.id.search_field)).setText("bobb");
        assertEquals(List.of("1 result", "bobbuilder"), rows(list));
    }

    @Test
    public void noMatchShowsTheEmptyRowAndClearingShowsAllAgain() throws Exception {
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        scanCards(component, "bobbuilder@example.com", "carolsinger@example.com");
        NetworkServiceManager.performSync(app());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View clear = activity.findViewById(R.id.search_button);
        assertEquals(View.GONE, clear.getVisibility());

        // Nothing matches: the empty-state row alone, no count header.
        ((EditText) activity.findViewById(R.id.search_field)).setText("zzz");
        assertEquals(Collections.singletonList(null), rows(list));
        assertEquals(View.VISIBLE, clear.getVisibility());

        // The clear button empties the field and every stored card shows again.
        clear.performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_field)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals("2 results", rows(list).get(0));
    }

    @Test
    public void aResultsMenuSharesOrDeletesItsCard() throws Exception {
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        scanCards(component, "bobbuilder@example.com");
        syncWithShareCodes(component);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        rows(list);
        Menu menu = find(find(list, MiniCardView.class), ActionMenuView.class).getMenu();

        tap(menu, "Share");
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.dialog_share_title, "bobbuilder"), title.getText().toString());
        tap(menu, "Delete");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.deleteDialogTitle), message.getText().toString());
    }

    private static void tap(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        idle();
    }

    // What each row shows: the count header, then each card's name.
    private static List<String> rows(RecyclerView list) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        poll(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(firstText(list.getChildAt(i)));
            }
            return !rows.isEmpty();
        });
        return rows;
    }
}
