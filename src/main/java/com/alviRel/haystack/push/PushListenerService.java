/*
 * GCM listener service that passes each incoming message to a set of injected push handlers. On
 * Android O or later it also creates a default notification channel when the service starts.
 * onCreate injects pushHandlers before calling the superclass, because onMessageReceived iterates
 * that set. The first handler that returns true consumes the message, and the superclass sees it
 * only when no handler does.
 */
package com.alviRel.haystack.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.Logger;

import dagger.android.AndroidInjection;

import java.util.Set;

import javax.inject.Inject;

public class PushListenerService extends GcmListenerService {

    @Inject
    Set<PushHandler> pushHandlers;

    private void createDefaultChannel() {
        // Notification channels exist only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel defaultChannel = new NotificationChannel("default_channel",
                    getString(R.string.notification_channel_default),
                    NotificationManager.IMPORTANCE_DEFAULT);

            defaultChannel.enableLights(true);
            defaultChannel.setLightColor(getColor(R.color.haystack_color));

            mNotificationManager.createNotificationChannel(defaultChannel);
        }
    }

    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        Logger.verbose("Messages Received from " + s);
        for (PushHandler handler : pushHandlers) {
            // Handlers are tried in the set's iteration order, which a Set does not fix in
            // general, so no handler should depend on running before another.
            if (handler.handle(this, s, bundle)) {
                return;
            }
        }
        super.onMessageReceived(s, bundle);
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();

        createDefaultChannel();
    }
}
