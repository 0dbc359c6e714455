package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.cardNames;
import static com.alviRel.haystack.TestSupport.cardViews;
import static com.alviRel.haystack.TestSupport.find;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.layOut;
import static com.alviRel.haystack.TestSupport.runStartedNetworkServices;
import static com.alviRel.haystack.TestSupport.scanCards;
import static com.alviRel.haystack.TestSupport.signIn;
import static com.alviRel.haystack.TestSupport.signInNewUser;
import static com.alviRel.haystack.TestSupport.syncList;
import static com.alviRel.haystack.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.di.AppComponent;
import app.featureflag.FeatureFlags;
import app.model.Card;
import app.model.Choice;
import app.model.SortOrder;
import app.resources3.ResourceIdsPrimary;
import app.util2.PreferencesStore;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.databinding.NavHeaderListBinding;
import com.alviRel.haystack.ui.cardList.CardListFragment;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// The main list's own actions: a card swiped aside is marked as just used and springs back; a card
// deleted from its menu leaves the list and the user's collection on the server. The drawer opens
// the settings and the help page, the drawer's button offers premium to members and the admin
// dashboard to those who run a company, and a new user is led to find her contacts, once. A
// company's new integration shows as a card that opens its setup or is dismissed.
public class CardListActionsTest extends StandInServerTest {

    /**
     * Builds the activity through create, start and resume with setup(), then calls idle() before
     * returning, so callers look at views after the start-up work has had its turn.
     */
    private static BusinessCardsListActivity openList() {
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        return list;
    }

    @Test
    public void swipeMarksACardUsedAndItsMenuDeletesIt() throws Exception {
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"), "dave@example.com", "carol@example.com");
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");
        scanCards(ann, "dave@example.com", "carol@example.com");
        // Name order is saved before the activity opens, so row 0 is carol and row 1 is dave; the
        // row indices used below depend on it.
        PreferencesStore.setSortMode(app(), SortOrder.NAME.ordinal());
        BusinessCardsListActivity list = openList();
        RecyclerView cards = syncList(list, 2);
        assertEquals(Arrays.asList("carol", "dave"), cardNames(cards));
        // The store's name-sorted list has the same order, so index 0 is carol's id and index 1 is
        // dave's.
        List<Card> stored = ann.getCardFetcher().observeItemsSorted(false, SortOrder.NAME).toBlocking().first();
        long carol = stored.get(0).getItemId();
        long dave = stored.get(1).getItemId();
        // Carol starts with a last-used time of 0, so any later value shows the swipe wrote one.
        assertEquals(0L, ann.getCardFetcher().observeItem(carol).toBlocking().first().getLastUsedTime());

        // Both bounds are whole seconds, like the stored time, so a swipe at 1000.4 s stores 1000
        // and passes 1000 <= 1000 <= 1000.
        long before = System.currentTimeMillis() / 1000;
        swipe(cards, cardViews(cards).get(0));
        long after = System.currentTimeMillis() / 1000;
        long used = ann.getCardFetcher().observeItem(carol).toBlocking().first().getLastUsedTime();
        assertTrue(before + " <= " + used + " <= " + after, used >= before && used <= after);
        // The swiped card springs back instead of leaving: both names remain, in the same order.
        assertEquals(Arrays.asList("carol", "dave"), cardNames(cards));

        // Row 1 is dave's; the delete item is performed by id on the row's ActionMenuView, without
        // opening its popup.
        ActionMenuView menu = cardViews(cards).get(1).findViewById(R.id.card_options);
        menu.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();
        // Delete asks first. The latest dialog is that confirmation, and its positive button goes
        // ahead.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The row's removal is awaited first. The store is read only after
        // runStartedNetworkServices, so it reflects any queued network work: dave gone, carol
        // kept.
        waitFor(() -> cardNames(cards).equals(Collections.singletonList("carol")));
        runStartedNetworkServices(app());
        assertNull(ann.getCardFetcher().getItemById(dave));
        assertNotNull(ann.getCardFetcher().getItemById(carol));
    }

    /** Drags the card's row sideways across the list, as a finger does, and lets it settle. */
    private static void swipe(RecyclerView list, View card) {
        // Climbs from the card view to the list's direct child, because only that row's top and
        // height are in the list's coordinates.
        View row = card;
        while (row.getParent() != list) row = (View) row.getParent();
        // Touch y is the row's vertical middle, so every event of the gesture lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The drag starts at x=100 and moves 90 px every 10 ms over ten moves, reaching x=1000 at
        // 100 ms; the up event comes at 110 ms, a long, quick horizontal drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 100 + step * 90, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 1000, y, 0));
        // Two seconds of fake main-looper time let the row's movement and any posted work finish
        // before the caller reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void drawerOpensSettingsAndTheHelpPage() throws Exception {
        signInNewUser(server, "ann@example.com", "secret123");
        // The flag is committed before openList so the drawer is built with it on.
        FeatureFlags.Companion.getSharedPreferences(app()).edit().putBoolean("fallback_support", true).commit();
        BusinessCardsListActivity list = openList();
        NavigationView drawer = find(list.getWindow().getDecorView(), NavigationView.class);
        // Ann is signed in: the header names her and shows its image, which guests go without.
        NavHeaderListBinding header = DataBindingUtil.getBinding(drawer.getHeaderView(0));
        // Pending bindings are executed on every poll because data binding applies changes later;
        // the wait ends once the name text is non-empty.
        waitFor(() -> { header.executePendingBindings(); return header.name.length() > 0; });
        // Child index 2 of the header root is the view meant by the comment above, so this check
        // depends on the header layout's child order.
        assertEquals(View.VISIBLE, ((ViewGroup) header.getRoot()).getChildAt(2).getVisibility());

        // Performing the item by id runs the drawer's item handling without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.menuSettings, 0);
        idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // With the fallback, help is the web page in place of the in-app messenger.
        assertFalse(drawer.getMenu().findItem(R.id.menuSignIn).isVisible());
        assertTrue(drawer.getMenu().findItem(R.id.menuSignOut).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.menuSignOut, 0);
        idle();
        // getNextStartedActivity removes the intent it returns, so the settings intent taken
        // earlier does not come back here.
        Intent help = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The expected address is read from the same string resource, so the check follows that
        // resource.
        assertEquals(Uri.parse(app().getString(ResourceIdsPrimary.p3)), help.getData());
    }

    @Test
    public void drawerOffersPremiumToMembersAndTheDashboardToCompanyAdmins() throws Exception {
        signInNewUser(server, "ann@example.com", "secret123");
        BusinessCardsListActivity list = openList();
        // Syncing with zero expected cards lets the account refresh run before the buttons'
        // visibility is read.
        syncList(list, 0);
        View premium = list.findViewById(R.id.premium_button);
        View dashboard = list.findViewById(R.id.admin_dashboard_button);
        assertEquals(View.VISIBLE, premium.getVisibility());
        assertEquals(View.GONE, dashboard.getVisibility());
        premium.performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Dora runs a company: once the list has synced her account, the button leads to the
        // dashboard, signed in with a fresh token.
        server.addUser("dora@example.com", "secret123");
        server.addCompany("Acme", "dora@example.com");
        // Clearing Dora's stored account status before the list opens means her company role can
        // come only from the refresh below.
        signIn("dora@example.com", "secret123").getAccountStatus().clear();
        BusinessCardsListActivity doras = openList();
        ((CardListFragment) doras.getSupportFragmentManager().findFragmentByTag("cardList")).onRefresh();
        View doraPremium = doras.findViewById(R.id.premium_button);
        View doraDashboard = doras.findViewById(R.id.admin_dashboard_button);
        // Both button states are awaited together because the refresh changes them after onRefresh
        // returns.
        waitFor(() -> doraDashboard.getVisibility() == View.VISIBLE && doraPremium.getVisibility() == View.GONE);
        doraDashboard.performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(doras).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The data string is the failure message, so a missing hs_access_token prints the whole
        // address.
        assertNotNull(opened[0].getDataString(), opened[0].getData().getQueryParameter("hs_access_token"));
    }

    @Test
    public void anIntegrationCardOpensItsSetupAndItsDismissButtonRemovesIt() throws Exception {
        AppComponent dora = signInNewUser(server, "dora@example.com", "secret123");
        server.addCompany("Acme", "dora@example.com", "CRM Sync");
        ApiClient api = dora.getApiClient();
        // Each company and its integrations go into the local store straight from the API, one
        // company at a time, so the card can appear without a list sync.
        for (Choice company : api.getCompanies()) {
            dora.getCardFetcher().saveCompanies(Collections.singletonList(company));
            dora.getCardFetcher().saveIntegrations(company.getId(), api.getIntegrations(company.getId()));
        }
        BusinessCardsListActivity list = openList();
        RecyclerView cards = list.findViewById(R.id.recycler_view);
        // Polled because the list fills from the store after the activity opens.
        waitFor(() -> integrationCard(cards) != null);

        // A tap on the avatar opens the setup screen but leaves the card in place.
        integrationCard(cards).findViewById(R.id.avatar_image).performClick();
        idle();
        Intent setup = shadowOf(list).getNextStartedActivity();
        assertNotNull(setup);
        assertEquals(SettingsActivity.class.getName(), setup.getComponent().getClassName());
        assertNotNull(integrationCard(cards));

        // The action button dismisses the card; no activity is started as a result.
        integrationCard(cards).findViewById(R.id.action_button).performClick();
        waitFor(() -> integrationCard(cards) == null);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** The list's integration card, or null. */
    private static View integrationCard(RecyclerView list) {
        // The list is laid out first so newly bound rows are children; the first row holding an
        // avatar_image view is taken as the integration card.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.avatar_image) != null) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aNewUserIsLedToFindHerContactsOnce() throws Exception {
        signInNewUser(server, "ann@example.com", "secret123");
        // The account store keeps the sign-in's event, as it holds it for a user who just signed up.
        app().getSharedPreferences("generalPreference", Context.MODE_PRIVATE).edit().putString("didJustSignIn", "NEW_USER").commit();

        // Opening the list with the NEW_USER event stored starts FindContactsActivity for a result
        // with request code 2.
        BusinessCardsListActivity list = openList();
        ShadowActivity.IntentForResult onboarding = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull(onboarding);
        assertEquals(FindContactsActivity.class.getName(), onboarding.intent.getComponent().getClassName());
        assertEquals(2, onboarding.requestCode);

        // A second list opened afterwards starts nothing for a result, so the first launch
        // consumed the stored event.
        assertNull(shadowOf(openList()).getNextStartedActivityForResult());
    }
}
