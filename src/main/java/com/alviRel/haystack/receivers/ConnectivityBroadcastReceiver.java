package com.alviRel.haystack.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.utils.Logger;

/**
 * Called when the connectivity changes from no connection to connection
 * Used to start the refresh all when the connectivity is restored
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    /**
     * The single registered receiver; register() creates and registers it at most once per
     * process.
     */
    private static ConnectivityBroadcastReceiver instance = null;
    private final NetworkConnectivityManager connectivityManager;

    private final UserManager userManager;

    private boolean connected = false;

    public ConnectivityBroadcastReceiver(NetworkConnectivityManager connectivityManager, UserManager userManager) {
        this.connectivityManager = connectivityManager;
        this.userManager = userManager;
        // Starts from the current state so the first broadcast after registration is not counted
        // as a reconnect.
        this.connected = connectivityManager.isConnected();
    }

     /**
      * Synchronized so concurrent callers cannot create and register two receivers.
      */
     public static synchronized void register(Context context) {
        if (instance == null) {
            instance = ((HaystackApplication) context.getApplicationContext()).getBaseComponent()
                    .connectivityBroadcastReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(instance, filter);
        }
     }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = connectivityManager.isConnected();
        // A refresh starts only on a transition from disconnected to connected while a user is
        // logged in. Repeated broadcasts while connected are ignored.
        if (!connected && isConnected && userManager.getCurrentUserId() != null) {
            // Only if there is no connection and the user is logged do we start refresh
            try {
                NetworkServiceManager.startRefreshAll(context, null);
            } catch (IllegalStateException e) {
                // means we were not able to start the refresh, log and continue
                Logger.errorWithThrowable("Not able start refresh", e);
            }
        }
        // Updated even when no user is logged in or the refresh failed, so the next refresh needs
        // another disconnect first.
        connected = isConnected;
    }
}
