/*
 * Listens for phone-state and outgoing-call broadcasts, plus a dismissal action that it sends to
 * itself. When a call rings or is placed while call sharing is on and the user owns at least one
 * card, it posts a notification; tapping it opens a card-sending popup for that number. When the
 * phone returns to idle, an elapsed-realtime alarm is set that later broadcasts back here with the
 * private action, which cancels both call notifications.
 */
package com.alviRel.haystack.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.SendCardPopupActivity;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * Receives events about calls in background and shows
 * interruption notifications as appropriate.
 */
public class CallReceiver extends BroadcastReceiver {
    /**
     * Incoming and outgoing calls use separate IDs so that both notifications can exist at once,
     * and dismissal cancels both.
     */
    private static final int CALL_INCOMING_INTERRUPTION_NOTIFICATION_ID = 6459;
    private static final int CALL_OUTGOING_INTERRUPTION_NOTIFICATION_ID = 6458;
    private static final String NOTIFICATION_CHANNEL_ID = "on_call_sharing";
    /**
     * Only the alarm built in scheduleNotificationDismissal sends this action, routing the delayed
     * broadcast back into onReceive.
     */
    private static final String ACTION_DISMISS_NOTIFICATION = "ACTION_DISMISS_NOTIFICATION";

    @Inject
    UserSettings userSettings;

    @Inject
    DbAdapter dbAdapter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before dispatch, because the handlers read the injected userSettings and
        // dbAdapter fields.
        AndroidInjection.inject(this, context);

        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            handlePhoneStateChange(context, intent);
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            handleOutgoingCall(context, intent);
        } else if (ACTION_DISMISS_NOTIFICATION.equals(action)) {
            dismissCallNotifications(context);
        }
    }

    private void handlePhoneStateChange(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Only RINGING posts an incoming notification, and OFFHOOK does nothing here.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) && isCallSharingActive()) {
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            showCallNotification(context, incomingNumber, CALL_INCOMING_INTERRUPTION_NOTIFICATION_ID);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Runs whether or not sharing is active, so a dismissal is scheduled after every call
            // ends. Cancelling IDs that have no posted notification has no effect.
            scheduleNotificationDismissal(context);
        }
    }

    private void handleOutgoingCall(Context context, Intent intent) {
        if (isCallSharingActive()) {
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            showCallNotification(context, phoneNumber, CALL_OUTGOING_INTERRUPTION_NOTIFICATION_ID);
        }
    }

    private boolean isCallSharingActive() {
        // The settings check short-circuits, so the card query runs only when sharing is enabled.
        // An empty own-card list turns notifications off.
        return userSettings.isCallSharingEnabled() && ((List) dbAdapter.getCardDao().getOwnCards().get()).size() > 0;
    }

    private void showCallNotification(Context context, String callerNumber, int notificationId) {
        // On Android O and later the channel must exist before notify() is called.
        createNotificationChannel(context);

        Logger.logDebug("Adding notification for: " + callerNumber);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.a(R.drawable.notification_icon);
        builder.a(context.getText(R.string.call_nearby_title));
        builder.b(context.getText(R.string.call_nearby_desc));
        builder.d(context.getResources().getColor(R.color.ui_primary_green));
        builder.c(2);

        // A missing number is only logged, and the notification is still posted with the value
        // passed on as is.
        if (callerNumber == null || callerNumber.length() <= 0) {
            Logger.logWarning("Caller number was empty");
        }

        Intent intent = SendCardPopupActivity.newIntent(context, callerNumber);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.a(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching earlier PendingIntent and
        // replaces its extras, so the tap opens the latest caller.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(pendingIntent);

        Notification notification = builder.a();
        // Posting again with the same ID replaces the earlier notification instead of adding a
        // second one.
        getNotificationManager(context).notify(notificationId, notification);
    }

    private void scheduleNotificationDismissal(Context context) {
        // The delay is in seconds. For example, 30 sets the alarm at elapsedRealtime() + 30000 ms.
        int autodismiss = userSettings.getNotificationDismissDelay();
        Logger.logDebug("Removing notification in " + autodismiss + "s");

        Intent intent = new Intent(context, CallReceiver.class);
        intent.setAction(ACTION_DISMISS_NOTIFICATION);
        // Each idle event builds an equal PendingIntent, so AlarmManager.set replaces any pending
        // dismissal instead of queuing another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // ELAPSED_REALTIME does not wake the device. An alarm that comes due during sleep fires
        // when the device next wakes.
        getAlarmManager(context).set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + autodismiss * 1000,
                pendingIntent
        );
    }

    private void dismissCallNotifications(Context context) {
        NotificationManager manager = getNotificationManager(context);

        // Both IDs are cancelled because the dismissal broadcast does not say which kind of call
        // ended.
        manager.cancel(CALL_OUTGOING_INTERRUPTION_NOTIFICATION_ID);
        manager.cancel(CALL_INCOMING_INTERRUPTION_NOTIFICATION_ID);

        Logger.logDebug("Notification removed");
    }

    private void createNotificationChannel(Context context) {
        // notification channel needed for Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getNotificationManager(context);
            // The null check creates the channel only once, and later calls reuse it.
            if (manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.notification_channel_name_card_sharing),
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                manager.createNotificationChannel(channel);
            }
        }
    }


    private NotificationManager getNotificationManager(Context context) {
        return GeneralUtils.checkNotNull((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE), "service was null");
    }

    private AlarmManager getAlarmManager(Context context) {
        return GeneralUtils.checkNotNull((AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE), "service was null");
    }
}
