package com.alviRel.haystack.services;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AppComponent;
import app.model.ActionType;


import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

// What the user did is stored as statistics; leaving a screen enqueues their upload
// (SyncStatisticsLifecycleCallbacks), and SyncStatisticsWorker sends them and drops the sent rows.
public class StatisticsUploadTest extends StandInServerTest {

    @Test
    public void leavingAScreenUploadsTheStatistics() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        component.getSaveStatisticUseCase().invoke(ActionType.ViewingItemDetails, 0L, 7L);
        for (int i = 0; i < 100 && component.getCardFetcher().listStatistics().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, component.getCardFetcher().listStatistics().size());

        // An upload enqueued earlier (the sign-in screens stop too) ends first: the unique work is
        // kept while one runs, so this screen's would be dropped.
        boolean idleWork = false;
        for (int i = 0; i < 600 && !idleWork; i++) {
            idle();
            idleWork = true;
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncStatistics").get()) {
                idleWork &= info.getState().isFinished();
            }
            Thread.sleep(50);
        }
        assertTrue(idleWork);

        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        // An upload sends the stored row and drops it.
        boolean sent = false;
        for (int i = 0; i < 600 && !sent; i++) {
            idle();
            sent = component.getCardFetcher().listStatistics().isEmpty();
            Thread.sleep(50);
        }
        assertTrue(sent);
    }
}
