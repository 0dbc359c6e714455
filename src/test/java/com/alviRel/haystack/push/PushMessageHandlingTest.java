package com.alviRel.haystack.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;


import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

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

    private final List<String> handledByApp = new ArrayList<>();

    private HaystackFirebaseMessagingService serviceWithHandlers() {
        Application application = RuntimeEnvironment.getApplication();
        Set<PushHandler> handlers = new LinkedHashSet<>();
        handlers.add(new IntercomMessageHandler(application, new IntercomPushClient()));
        handlers.add(message -> handledByApp.add(message.getData().get("type")));
        HaystackFirebaseMessagingService service = new HaystackFirebaseMessagingService();
        service.setPushHandlers(handlers);
        return service;
    }

    @Test
    public void appMessagePassesIntercomAndReachesNextHandler() {
        HaystackFirebaseMessagingService service = serviceWithHandlers();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "card_update").build());

        assertEquals(1, handledByApp.size());
        assertEquals("card_update", handledByApp.get(0));
    }

    @Test
    public void intercomMessageStopsAtIntercomHandler() {
        HaystackFirebaseMessagingService service = serviceWithHandlers();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("receiver", "intercom_sdk").addData("type", "chat").build());

        assertTrue(handledByApp.isEmpty());
    }

    // Firebase's new token makes the service enqueue the token update; the worker fetches the token
    // and hands it to the token listeners (Intercom's sends it to Intercom).
    @Test
    public void newTokenReachesTheTokenListenersThroughTheWorker() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HaystackFirebaseMessagingService service = Robolectric.setupService(HaystackFirebaseMessagingService.class);
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        service.onNewToken(token);

        WorkInfo.State state = null;
        for (int i = 0; i < 200 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(application).getWorkInfosForUniqueWork("FirebaseTokenUpdate").get();
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        boolean sentToIntercom = false;
        for (int i = 0; i < 100 && !sentToIntercom; i++) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IntercomPushClient")) {
                sentToIntercom |= item.msg.contains(token);
            }
        }
        assertTrue(sentToIntercom);
    }
}
