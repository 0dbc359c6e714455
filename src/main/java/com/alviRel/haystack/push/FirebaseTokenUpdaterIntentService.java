/*
 * Fetches the current Firebase registration token on the service's worker thread and passes it to
 * each injected PushTokenUpdater. The fetch runs inside Retry.retry, and a null or empty token or
 * a thrown exception makes the task report failure so that Retry may run it again.
 */
package com.alviRel.haystack.push;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.Retry;

import dagger.android.AndroidInjection;

import java.util.Set;

import javax.inject.Inject;

public class FirebaseTokenUpdaterIntentService extends IntentService {

    @Inject Set<PushTokenUpdater> updaters;

    public FirebaseTokenUpdaterIntentService() {
        super("RegIntentService");
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so that updaters is filled before any intent is
        // handled.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Retry.retry(5, 500L, new Retry.Task() {
            @Override
            public boolean run() {
                try {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    if (token != null && !token.isEmpty()) {
                        Logger.debug("GCM Registration token received");
                        // Updaters are called only with a non-empty token, and returning true
                        // afterwards ends the retries.
                        notifyUpdaters(token);
                        return true;
                    }
                } catch (Exception e) {
                    Logger.logWithLevel(Logger.LogLevel.Error, "Could not get token", e);
                }
                return false;
            }
        });
    }

    private void notifyUpdaters(String token) {
        for (PushTokenUpdater updater : updaters) {
            updater.updateToken(token);
        }
    }
}
