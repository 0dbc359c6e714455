/*
 * Provides the ConnectivityManager by resolving the Application on each get() and passing it to
 * NetworkModule's companion; the factory holds only that provider, and a null result from the
 * companion throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import android.net.ConnectivityManager;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Application> application;

  public ConnectivityManagerFactory(Provider<Application> application) {
    this.application = application;
  }

  public static ConnectivityManagerFactory create(Provider<Application> application) {
    return new ConnectivityManagerFactory(application);
  }

  /**
   * Static, so code already holding an Application can get the manager without a factory.
   */
  public static ConnectivityManager provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideConnectivityManager(application));
  }

  @Override
  public ConnectivityManager get() {
    return provideInstance(application.get());
  }
}
