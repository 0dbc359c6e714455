/*
 * Sends messages in the background through an IntentService that handles one intent at a time on
 * its worker thread. Callers use the static start methods, which build an explicit intent carrying
 * an action, and onHandleIntent dispatches on that action. A single send tries the client twice,
 * saves the message through DbAdapter on failure and shows a toast on the main thread. The pending
 * action resends the stored messages, then turns BackgroundConnectivityReceiver on or off
 * depending on whether any remain.
 */
package com.alviRel.haystack.services.messaging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.alviRel.haystack.R;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.Message;
import com.alviRel.haystack.receivers.BackgroundConnectivityReceiver;
import com.alviRel.haystack.utils.Logger;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class MessagingService extends IntentService {

    /**
     * This and dbAdapter are package-private so MessagingService_MembersInjector can assign them.
     * They are filled in onCreate, before any intent is handled.
     */
    @Inject
    Client client;

    @Inject
    DbAdapter dbAdapter;

    /**
     * Handler to post on the main thread
     */
    private Handler handler;

    public MessagingService() {
        // The name given to IntentService is used for its worker thread.
        super("MessagingService");
    }

    /**
     * Action of an intent to signal to send a single message
     */
    static final String ACTION_SEND_MESSAGE_STRING = "com.alviRel.haystack.messaging.sendMessage";

    /**
     * Start sending a message
     * @param message Message to send
     */
    public static void startSendMessage(Context context, Message message) {
        Intent intent = createActionIntent(context, ACTION_SEND_MESSAGE_STRING);
        // This extra key must match the one read back in onHandleIntent, and the message travels
        // as a Serializable extra.
        intent.putExtra("com.alviRel.haystack.messaging.message", message);
        context.startService(intent);
    }

    /**
     * Action of an intent to signal to send pending messages
     */
    static final String ACTION_SEND_PENDING_MESSAGES_STRING = "com.alviRel.haystack.messaging.sendPendingMessages";

    /**
     * Start sending the pending messages
     */
    public static void startSendPendingMessages(Context context) {
        Intent intent = createActionIntent(context, ACTION_SEND_PENDING_MESSAGES_STRING);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate and before any intent reaches onHandleIntent, so
        // client and dbAdapter are set by the time they are used.
        AndroidInjection.inject(this);
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        // onHandleIntent runs on the worker thread, so toasts are posted through this Handler
        // rather than shown there directly.
        this.handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        final String action = intent.getAction();
        Logger.debug("Action: " + action);

        if (ACTION_SEND_MESSAGE_STRING.equals(action)) {
            Message message = (Message) intent.getSerializableExtra("com.alviRel.haystack.messaging.message");
            // When this fails, trySendMessage has already stored the message. The receiver is
            // switched on here, and sendPendingMessages switches it off again once nothing is
            // stored.
            if (!trySendMessage(message)) {
                BackgroundConnectivityReceiver.setReceiverEnabled(this, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MessagingService.this, R.string.toast_message_could_not_send, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MessagingService.this, R.string.toast_message_sent, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (ACTION_SEND_PENDING_MESSAGES_STRING.equals(action)) {
            sendPendingMessages();
        }
    }

    private static Intent createActionIntent(Context context, String action) {
        return new Intent(context, MessagingService.class).setAction(action);
    }

    /**
     * Tries to send a message, and returns true if successful.
     * A message that could not be sent is saved.
     */
    private boolean trySendMessage(Message message) {
        Logger.info("Sending message");
        boolean success = false;
        // Makes two immediate attempts with no delay. If the first throws ClientException and the
        // second succeeds, the result is true and nothing is saved. If both throw, the message is
        // stored and false is returned. Exceptions other than ClientException are not caught.
        for (int i = 0; i < 2; i++) {
            try {
                client.sendMessage(message);
                success = true;
                break;
            } catch (ClientException e) {
                Logger.error("Could not send message");
            }
        }
        if (!success) dbAdapter.saveMessage(message);
        return success;
    }

    private void sendPendingMessages() {
        Logger.debug("Sending pending messages");
        Iterable<Message> messages = dbAdapter.getMessages();
        // Each stored message is retried, and it is deleted only after a successful send.
        for (Message message : messages) {
            if (trySendMessage(message))
                dbAdapter.deleteMessage(message);
        }
        // The store is read again after the loop, so the receiver stays enabled only while unsent
        // messages remain.
        boolean stillHasMessages = dbAdapter.getMessages().size() > 0;
        BackgroundConnectivityReceiver.setReceiverEnabled(this, stillHasMessages);
    }
}
