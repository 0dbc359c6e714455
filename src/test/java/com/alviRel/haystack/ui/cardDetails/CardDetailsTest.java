/*
 * Two users each sign in and scan the same two addresses. The sort mode is set to name, and the
 * list activity is then synced with syncList and a count of 2. The first card must be "carol".
 * Clicking its view starts CardDetailsActivity, and the test waits until that name shows up either
 * in Compose texts or in the texts of plain views.
 */
package com.alviRel.haystack.ui.cardDetails;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SortOrder;
import app.util2.PreferencesStore;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

// Tapping a card of the main list opens CardDetailsActivity for that card, showing its name.
public class CardDetailsTest extends StandInServerTest {

    @Test
    public void clickingACardOpensItsDetails() throws Exception {
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"),
                "dave@example.com", "carol@example.com");
        scanCards(signInNewUser(server, "ann@example.com", "secret123"),
                "dave@example.com", "carol@example.com");
        // Sorting by name fixes which card comes first, so position 0 can be asserted and clicked.
        PreferencesStore.setSortMode(app(), SortOrder.NAME.ordinal());

        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        RecyclerView cards = syncList(list, 2);
        assertEquals("carol", cardNames(cards).get(0));

        cardViews(cards).get(0).performClick();
        idle();
        CardDetailsActivity details = open(shadowOf(list).getNextStartedActivity(), CardDetailsActivity.class);
        // The texts of text views, and of Compose content (the card is a view in it).
        View decor = details.getWindow().getDecorView();
        // Prefixing ';' lets the first entry match too, so ';carol;' matches a whole
        // semicolon-delimited entry rather than part of a longer text.
        waitFor(() -> composeTexts(decor).contains("carol") || (";" + texts(decor)).contains(";carol;"));
    }
}
