/*
 * Supplies a ConnectivityBroadcastReceiver by resolving a UserManager and a
 * NetworkConnectivityManager on each get(). Both go to
 * NetworkModule.createConnectivityBroadcastReceiver. Each get() yields a new receiver, since the
 * module method constructs one every time.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.receivers.ConnectivityBroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesConnectivityBroadcastReceiverFactory implements Factory<ConnectivityBroadcastReceiver> {
  private final NetworkModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkConnectivityManager> networkConnectivityManagerProvider;

  public NetworkModule_ProvidesConnectivityBroadcastReceiverFactory(
      NetworkModule module, Provider<UserManager> userManagerProvider,
      Provider<NetworkConnectivityManager> networkConnectivityManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.networkConnectivityManagerProvider = networkConnectivityManagerProvider;
  }

  /**
   * Takes already-resolved dependencies, so a caller can build the receiver without providers.
   * userManager comes before networkConnectivityManager, matching the module method's parameter
   * order.
   */
  public static ConnectivityBroadcastReceiver provideConnectivityBroadcastReceiver(
      NetworkModule instance, UserManager userManager,
      NetworkConnectivityManager networkConnectivityManager) {
    return Preconditions.checkNotNullFromProvides(instance.createConnectivityBroadcastReceiver( userManager, networkConnectivityManager));
  }

  @Override
  public ConnectivityBroadcastReceiver get() {
    // Both providers are queried in parameter order, userManager first, before the module method
    // runs.
    return provideConnectivityBroadcastReceiver(module, userManagerProvider.get(), networkConnectivityManagerProvider.get());
  }
}
