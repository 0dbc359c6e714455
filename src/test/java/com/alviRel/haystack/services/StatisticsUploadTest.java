package com.alviRel.haystack.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AppComponent;
import app.model.ActionType;

import com.alviRel.haystack.ui.search.SearchTest;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// What the user did is stored as statistics; leaving a screen enqueues their upload
// (SyncStatisticsLifecycleCallbacks), and SyncStatisticsWorker sends them and drops the sent rows.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StatisticsUploadTest {

    private static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStandInServer.start(ApiStandInServer.DEFAULT_PORT);
        server.trustInThisProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void leavingAScreenUploadsTheStatistics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        component.getContactsStore().invoke(ActionType.ViewingItemDetails, 0L, 7L);
        for (int i = 0; i < 100 && component.getCardFetcher().listContacts().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, component.getCardFetcher().listContacts().size());

        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        WorkInfo info = null;
        for (int i = 0; i < 600 && (info == null || !info.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncStatistics").get();
            info = infos.isEmpty() ? null : infos.get(0);
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(1, info.getOutputData().getInt("size", 0));
        assertTrue(component.getCardFetcher().listContacts().isEmpty());
    }
}
