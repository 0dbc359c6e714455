/*
 * Yields SharedPreferences by resolving the Application on every get() and passing it to
 * AppModule's companion, which decides which preferences are opened; a null result throws
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> application;

  public SharedPreferencesFactory(Provider<Application> application) {
    this.application = application;
  }

  public static SharedPreferencesFactory create(Provider<Application> application) {
    return new SharedPreferencesFactory(application);
  }

  /**
   * Callers with an Application in hand can call this statically.
   */
  public static SharedPreferences provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSharedPreferences(application));
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(application.get());
  }
}
