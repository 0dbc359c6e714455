package com.alviRel.haystack.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AppComponent;
import app.model.ExchangeMessage;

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

// The exchange dialog's send stores the message and enqueues "sendPendingMessages"; SendMessagesWorker
// posts each stored message to the server and removes it once sent.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SendMessagesWorkTest {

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
    public void pendingMessageIsSentAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        RefreshWorkTest.awaitRefresh(app);

        component.getItemRepository().saveMember(new ExchangeMessage.ExchangeMessageBuilder()
                .setExchangeContext(ExchangeMessage.ExchangeContext.LINK)
                .setRecipient("recipient-hash")
                .setSentItemId(7L)
                .setMessage("Nice to meet you")
                .build());
        component.getMessagingService().enqueueSendPendingMessages();

        WorkInfo.State state = null;
        for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sendPendingMessages").get();
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals(1, server.messages().size());
        assertTrue(server.messages().get(0).toString().contains("Nice to meet you"));
        assertTrue(component.getItemRepository().listMembers().isEmpty());
    }
}
