package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import api.NetworkMonitor;

/**
 * Resolves the Application on every get() and asks NetworkModule's companion for a NetworkMonitor.
 * No monitor is kept in this class.
 */
public final class NetworkMonitorFactory implements e_2<NetworkMonitor> {
  private final a_2<Application> application;

  public NetworkMonitorFactory(a_2<Application> application) {
    this.application = application;
  }

  public static NetworkMonitorFactory create(a_2<Application> application) {
    return new NetworkMonitorFactory(application);
  }

  public static NetworkMonitor provideInstance(Application application) {
    return h_2.e(NetworkModule.Companion.provideNetworkMonitor(application));
  }

  @Override
  public NetworkMonitor get() {
    return provideInstance(application.get());
  }
}
