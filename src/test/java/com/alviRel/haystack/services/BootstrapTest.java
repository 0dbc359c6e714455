/*
 * Opens SearchActivity and finds the BootstrapService intent among the services Robolectric
 * recorded as started. It then calls the service's onHandleIntent directly, because the shadow
 * only records starts and does not run them. Next it checks the stored bootstrap version and the
 * columns of category 2. Finally it opens the screen again and checks that no second
 * BootstrapService start is recorded.
 */
package com.alviRel.haystack.services;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.model.CategoryColumnFull;
import app.util2.PreferencesStore;

import com.alviRel.haystack.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Opening a screen of the app starts BootstrapService while the bootstrap isn't done; the service
// seeds the store from the raw tag data (the card category's columns, under the names and markups the
// app reads) and marks the bootstrap done (version 2), so it runs once.
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void firstScreenStartsTheBootstrapWhichMarksItselfDone() {
        Application app = app();
        Robolectric.buildActivity(SearchActivity.class).setup();

        Intent bootstrap = null;
        // getNextStartedService removes each recorded intent as it returns it, so this loop drains
        // the queue. The second scan below therefore sees only starts made after this point.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // Intents without an explicit component are skipped; if several match, the last one
            // found is kept.
            if (started.getComponent() != null && BootstrapService.class.getName().equals(started.getComponent().getClassName())) bootstrap = started;
        }
        assertNotNull(bootstrap);
        BootstrapService service = Robolectric.buildService(BootstrapService.class, bootstrap).create().get();
        // Runs on the test thread, so the store is seeded before the checks below.
        service.onHandleIntent(bootstrap);

        assertEquals(2, PreferencesStore.getBootstrapVersion(app));
        List<String> columns = new ArrayList<>();
        // Puts the url and the subtitle of each column of category 2 into one list, so containsAll
        // finds each expected name whichever of the two fields holds it.
        for (CategoryColumnFull column : component().getItemRepository().queryCategoryColumns(2)) {
            columns.add(column.getUrl());
            columns.add(column.getSubtitle());
        }
        assertTrue(columns.toString(), columns.containsAll(List.of("MainTitle", "MainByline", "MainByline2", "vcEmail",
                "vcMobileNumber1", "vcPhoneNumber1", "vcAddress", "vcLinkedIn")));
        Robolectric.buildActivity(SearchActivity.class).setup();
        Intent again = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && BootstrapService.class.getName().equals(started.getComponent().getClassName())) again = started;
        }
        // null means the second opening recorded no BootstrapService start.
        assertEquals(null, again);
    }
}
