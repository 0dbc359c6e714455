package com.alviRel.haystack.services;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AppComponent;

import java.util.List;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;

// The refresh hands the cards that have no share code yet to FetchUserShareHashesWorker (in requests
// of at most 500 ids), which fetches their share codes from the server into the local store.
public class ShareHashFetchTest extends StandInServerTest {

    @Test
    public void refreshFetchesTheShareCodesOfTheCardsWithoutOne() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        awaitRefresh(app);
        scanCards(component, "bob@example.com", "carol@example.com");

        signIn("ann@example.com", "secret123");
        awaitRefresh(app);

        waitFor(() -> !fetches(app).isEmpty() && fetches(app).stream().allMatch(fetch -> fetch.getState().isFinished()));
        for (WorkInfo fetch : fetches(app)) assertEquals(WorkInfo.State.SUCCEEDED, fetch.getState());
        assertTrue(component.getCardFetcher().listIdsWithoutShareCode().isEmpty());
    }

    private static List<WorkInfo> fetches(Application app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(FetchUserShareHashesWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
