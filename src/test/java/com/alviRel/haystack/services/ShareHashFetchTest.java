package com.alviRel.haystack.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AppComponent;

import com.alviRel.haystack.activities.CardsListTest;
import com.alviRel.haystack.ui.search.SearchTest;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// The refresh hands the cards that have no share code yet to FetchUserShareHashesWorker (in requests
// of at most 500 ids), which fetches their share codes from the server into the local store.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareHashFetchTest {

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
    public void refreshFetchesTheShareCodesOfTheCardsWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        RefreshWorkTest.awaitRefresh(app);
        CardsListTest.scanCards(component, "bob@example.com", "carol@example.com");

        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        RefreshWorkTest.awaitRefresh(app);

        List<WorkInfo> fetches = null;
        boolean finished = false;
        for (int i = 0; i < 200 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            fetches = WorkManager.getInstance(app).getWorkInfosByTag(FetchUserShareHashesWorker.class.getName()).get();
            finished = !fetches.isEmpty();
            for (WorkInfo fetch : fetches) finished &= fetch.getState().isFinished();
            Thread.sleep(50);
        }
        assertFalse(fetches.isEmpty());
        for (WorkInfo fetch : fetches) assertEquals(WorkInfo.State.SUCCEEDED, fetch.getState());
        assertTrue(component.getCardFetcher().getPendingIds().isEmpty());
    }
}
