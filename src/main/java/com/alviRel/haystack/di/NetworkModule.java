/*
 * Plain constructors for network-related objects, each taking its dependencies as parameters. The
 * matching NetworkModule factories call these methods and null-check what they return.
 */
package com.alviRel.haystack.di;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.communication.SSLSocketFactoryProvider;
import com.alviRel.haystack.communication.UserAgentProvider;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.receivers.ConnectivityBroadcastReceiver;

public class NetworkModule {

    ConnectivityBroadcastReceiver createConnectivityBroadcastReceiver(
            UserManager userManager,
            NetworkConnectivityManager networkConnectivityManager) {
        // The receiver's constructor takes the arguments in the opposite order to this method:
        // networkConnectivityManager first, then userManager.
        return new ConnectivityBroadcastReceiver(networkConnectivityManager, userManager);
    }

    ConnectivityManager getConnectivityManager(Application application) {
        // getSystemService returns Object, so the cast is required; a null service is rejected by
        // the calling factory's null check.
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    NetworkConnectivityManager createNetworkConnectivityManager(Application application) {
        return new NetworkConnectivityManager(application);
    }

    /**
     * useTor is passed through unchanged; its value is whatever Boolean the calling factory
     * resolved and unboxed.
     */
    SSLSocketFactoryProvider createSSLSocketFactoryProvider(Application application, boolean useTor) {
        return new SSLSocketFactoryProvider(application, useTor);
    }

    UserAgentProvider createUserAgentProvider(Application application, GlobalVariables globalVariables) {
        return new UserAgentProvider(application, globalVariables);
    }
}
