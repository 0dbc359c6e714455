// Stand-in for io.intercom.android.sdk.push.IntercomPushClient (Intercom Android SDK ~15.x, not
// served at that version). No Intercom service: it recognises Intercom's pushes by the payload's
// "receiver" entry ("intercom_sdk"), shows no notification for them and sends the token nowhere.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class IntercomPushClient {

    private static final String TAG = "IntercomPushClient";

    public boolean isIntercomPush(Map<String, String> message) {
        return message != null && "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> message) {
        if (isIntercomPush(message)) {
            Log.i(TAG, "stand-in: Intercom push received, no notification shown");
        }
    }

    public void sendTokenToIntercom(Application application, String token) {
        Log.i(TAG, "stand-in: push token " + token + " not sent anywhere");
    }
}
