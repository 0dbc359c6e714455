package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import android.net.ConnectivityManager;

/**
 * Holds no module instance. The manager comes from NetworkModule's companion, so only the
 * Application provider is stored.
 */
public final class ConnectivityManagerFactory implements e_2<ConnectivityManager> {
  private final a_2<Application> application;

  public ConnectivityManagerFactory(a_2<Application> application) {
    this.application = application;
  }

  public static ConnectivityManagerFactory create(a_2<Application> application) {
    return new ConnectivityManagerFactory(application);
  }

  public static ConnectivityManager provideInstance(Application application) {
    return h_2.e(NetworkModule.Companion.provideConnectivityManager(application));
  }

  @Override
  public ConnectivityManager get() {
    return provideInstance(application.get());
  }
}
