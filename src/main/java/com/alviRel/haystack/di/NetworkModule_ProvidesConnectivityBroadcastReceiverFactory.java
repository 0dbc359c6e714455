package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.receivers.ConnectivityBroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesConnectivityBroadcastReceiverFactory implements Factory<ConnectivityBroadcastReceiver> {
  public static ConnectivityBroadcastReceiver provideConnectivityBroadcastReceiver(
      NetworkModule instance, UserManager userManager,
      NetworkConnectivityManager networkConnectivityManager) {
    // Arguments follow the module method's order: userManager, then networkConnectivityManager.
    // The module swaps them for the constructor.
    return Preconditions.checkNotNullFromProvides(instance.createConnectivityBroadcastReceiver( userManager, networkConnectivityManager));
  }
}
