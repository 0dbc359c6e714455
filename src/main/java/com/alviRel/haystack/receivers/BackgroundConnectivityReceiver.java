/*
 * Broadcast receiver that asks the app's messaging service to enqueue sending of pending messages
 * when the device reports an active, connected network. Otherwise it only logs. setReceiverEnabled
 * switches the receiver component on or off through PackageManager, so broadcasts reach it only
 * while it is enabled.
 */
package com.alviRel.haystack.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alviRel.haystack.utils.Logger;

import app.di.AppComponent;

/**
 * Used to receive the connectivity changes when the app in background
 */
public class BackgroundConnectivityReceiver extends BroadcastReceiver {

    public BackgroundConnectivityReceiver() {
        super();
    }

    public static void setReceiverEnabled(Context context, boolean enabled) {
        Logger.info((enabled ? "Enabling" : "Disabling") + " connectivity receiver");
        ComponentName receiver = new ComponentName(context, BackgroundConnectivityReceiver.class);
        PackageManager pm = context.getPackageManager();

        int newState = enabled ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP keeps the running app process alive while the component state changes, and
        // the new state persists until it is set again.
        pm.setComponentEnabledSetting(receiver, newState, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // There is a connection again. Try and send messages.
            Logger.debug("Has connection, sending messages");
            AppComponent.Finder.INSTANCE.findFromContext(context).getMessagingService().enqueueSendPendingMessages();
        } else {
            // No connection
            Logger.debug("No connection");
        }
    }
}
