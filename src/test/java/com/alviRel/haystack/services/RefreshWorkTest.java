package com.alviRel.haystack.services;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.WorkInfo;

import app.di.AppComponent;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;

// A sign-in enqueues the "refresh" work (UserSessionListener); WorkManager runs RefreshWorker, whose
// sync brings the cards the user holds on the server into the local store.
public class RefreshWorkTest extends StandInServerTest {

    @Test
    public void signingInRefreshesTheCardsInTheBackground() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        awaitRefresh(app);
        // Cards collected on another device: on the server only.
        scanCards(component, "bob@example.com", "carol@example.com");
        assertEquals(0, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());

        signIn("ann@example.com", "secret123");

        assertEquals(WorkInfo.State.SUCCEEDED, awaitRefresh(app));
        assertEquals(2, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());
    }
}
