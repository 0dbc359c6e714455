package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SortOrder;
import app.util2.PreferencesStore;

import com.alviRel.haystack.StandInServerTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

// The cards a signed-in user collected on the stand-in server reach the main list through the
// app's sync (pull to refresh) and show in the saved sort order.
public class CardsListTest extends StandInServerTest {

    @Test
    public void listShowsTheUsersCardsInNameOrder() throws Exception {
        // Zoe makes the cards; Ann collects them.
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"),
                "dave@example.com", "erin@example.com", "carol@example.com");
        scanCards(signInNewUser(server, "ann@example.com", "secret123"),
                "dave@example.com", "erin@example.com", "carol@example.com");
        PreferencesStore.setSortMode(app(), SortOrder.NAME.ordinal());

        BusinessCardsListActivity activity = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        RecyclerView list = syncList(activity, 3);

        assertEquals(Arrays.asList("carol", "dave", "erin"), cardNames(list));
    }
}
