package com.alviRel.haystack.services;

import static org.junit.Assert.assertEquals;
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

// A sign-in enqueues the "refresh" work (UserSessionListener); WorkManager runs RefreshWorker, whose
// sync brings the cards the user holds on the server into the local store.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RefreshWorkTest {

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
    public void signingInRefreshesTheCardsInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        awaitRefresh(app);
        // Cards collected on another device: on the server only.
        CardsListTest.scanCards(component, "bob@example.com", "carol@example.com");
        assertEquals(0, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());

        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");

        assertEquals(WorkInfo.State.SUCCEEDED, awaitRefresh(app));
        assertEquals(2, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());
    }

    // Waits until the last "refresh" work has finished and gives its state.
    public static WorkInfo.State awaitRefresh(Application app) throws Exception {
        WorkInfo.State state = null;
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("refresh").get();
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            if (state != null && state.isFinished()) break;
            Thread.sleep(50);
        }
        return state;
    }
}
