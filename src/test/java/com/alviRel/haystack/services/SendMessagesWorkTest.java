/*
 * Signs a user in, waits for the refresh, saves one LINK exchange message to the item repository
 * and enqueues the send through the messaging service. It then waits for the "sendPendingMessages"
 * unique work. The checks require that the server received exactly one message containing the text
 * and that the local message list is empty.
 */
package com.alviRel.haystack.services;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;

import app.di.AppComponent;
import app.model.ExchangeMessage;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;

// The exchange dialog's send stores the message and enqueues "sendPendingMessages"; SendMessagesWorker
// posts each stored message to the server and removes it once sent.
public class SendMessagesWorkTest extends StandInServerTest {

    @Test
    public void pendingMessageIsSentAndRemoved() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        awaitRefresh(app);

        component.getItemRepository().saveMessage(new ExchangeMessage.ExchangeMessageBuilder()
                .setExchangeContext(ExchangeMessage.ExchangeContext.LINK)
                .setRecipient("recipient-hash")
                .setSentItemId(7L)
                .setMessage("Nice to meet you")
                .build());
        // Enqueued after the save, so the message is already stored when the worker runs.
        component.getMessagingService().enqueueSendPendingMessages();

        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "sendPendingMessages"));
        assertEquals(1, server.messages().size());
        assertTrue(server.messages().get(0).toString().contains("Nice to meet you"));
        assertTrue(component.getItemRepository().listMessages().isEmpty());
    }
}
