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

import java.util.List;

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
        component.getContactsStore().invoke(ActionType.ViewingItemDetails, 0L, 7L);
        for (int i = 0; i < 100 && component.getCardFetcher().listContacts().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, component.getCardFetcher().listContacts().size());

        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        WorkInfo info = null;
        for (int i = 0; i < 600 && (info == null || !info.getState().isFinished()); i++) {
            idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncStatistics").get();
            info = infos.isEmpty() ? null : infos.get(0);
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(1, info.getOutputData().getInt("size", 0));
        assertTrue(component.getCardFetcher().listContacts().isEmpty());
    }
}
