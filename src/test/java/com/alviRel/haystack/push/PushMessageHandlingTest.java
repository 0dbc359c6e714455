/*
 * Builds a HaystackFirebaseMessagingService by hand with an ordered set of two push handlers and
 * feeds it remote messages. Intercom's handler comes first, and a lambda that records each
 * message's "type" into handledByApp comes second. The first two tests read handledByApp to see
 * whether a message got past Intercom's handler. The third test starts the service under
 * Robolectric, passes it the token Firebase reports, and waits for the "FirebaseTokenUpdate" work
 * and for a log line carrying that token.
 */
package com.alviRel.haystack.push;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.intercom.IntercomMessageHandler;
import app.push.PushHandler;
import io.intercom.android.sdk.push.IntercomPushClient;

// A push message reaches its handlers in order; Intercom's handler consumes Intercom's pushes. A new
// token reaches the token listeners through the token update work.
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlingTest {

    /**
     * Only the second handler fills this list. JUnit makes a new test instance for each test, so
     * the list starts empty in each one.
     */
    private final List<String> handledByApp = new ArrayList<>();

    private HaystackFirebaseMessagingService serviceWithHandlers() {
        Application application = app();
        // LinkedHashSet keeps insertion order, so Intercom's handler is asked before the recording
        // lambda. A set that reorders could let the app handler see Intercom's pushes first.
        Set<PushHandler> handlers = new LinkedHashSet<>();
        handlers.add(new IntercomMessageHandler(application, new IntercomPushClient()));
        // Records the data's "type" value, for example "card_update"; a message without that key
        // would add null.
        handlers.add(message -> handledByApp.add(message.getData().get("type")));
        HaystackFirebaseMessagingService service = new HaystackFirebaseMessagingService();
        service.setPushHandlers(handlers);
        return service;
    }

    @Test
    public void appMessagePassesIntercomAndReachesNextHandler() {
        HaystackFirebaseMessagingService service = serviceWithHandlers();

        // This message has no "receiver" entry, and the test expects Intercom's handler to pass it
        // on to the next handler.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "card_update").build());

        assertEquals(1, handledByApp.size());
        assertEquals("card_update", handledByApp.get(0));
    }

    @Test
    public void intercomMessageStopsAtIntercomHandler() {
        HaystackFirebaseMessagingService service = serviceWithHandlers();

        // The "receiver" value "intercom_sdk" marks the message as Intercom's. The app handler
        // must not see it, even though it also carries a "type".
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("receiver", "intercom_sdk").addData("type", "chat").build());

        assertTrue(handledByApp.isEmpty());
    }

    // Firebase's new token makes the service enqueue the token update; the worker fetches the token
    // and hands it to the token listeners (Intercom's sends it to Intercom).
    @Test
    public void newTokenReachesTheTokenListenersThroughTheWorker() throws Exception {
        Application application = app();
        HaystackFirebaseMessagingService service = Robolectric.setupService(HaystackFirebaseMessagingService.class);
        // Task.getResult() does not wait and throws if the task is not complete, so this line
        // relies on the token being available at once under the test runner.
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        service.onNewToken(token);

        // The unique work with this name must end SUCCEEDED. waitFor then keeps checking the logs
        // until an IntercomPushClient entry contains the same token.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(application, "FirebaseTokenUpdate"));
        waitFor(() -> logged("IntercomPushClient", token));
    }
}
