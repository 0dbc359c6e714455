/*
 * Provides the api NetworkMonitor by resolving the Application on each get() and passing it to
 * NetworkModule's companion; ConnectivityManagerFactory draws on the same companion from the same
 * input. A null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import api.NetworkMonitor;

public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final Provider<Application> application;

  public NetworkMonitorFactory(Provider<Application> application) {
    this.application = application;
  }

  public static NetworkMonitorFactory create(Provider<Application> application) {
    return new NetworkMonitorFactory(application);
  }

  public static NetworkMonitor provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideNetworkMonitor(application));
  }

  @Override
  public NetworkMonitor get() {
    return provideInstance(application.get());
  }
}
