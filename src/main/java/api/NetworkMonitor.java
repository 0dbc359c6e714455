/*
 * Each isConnected call asks the system connectivity service, fetched once from the application at
 * construction, for the current active network, so no connection state is cached between calls.
 */
package api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The ConnectionState the app's clients use, read from the platform ConnectivityManager.
 */
public class NetworkMonitor implements ConnectionState {
    private final ConnectivityManager connectivityManager;

    public NetworkMonitor(Application application) {
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and this reports false, as it
        // does for a network that exists but is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
