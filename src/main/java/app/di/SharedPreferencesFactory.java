package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import android.content.SharedPreferences;

/**
 * Resolves the Application on each call and lets AppModule's companion produce the
 * SharedPreferences. Which preferences are returned is decided there, not here.
 */
public final class SharedPreferencesFactory implements e_2<SharedPreferences> {
  private final a_2<Application> application;

  public SharedPreferencesFactory(a_2<Application> application) {
    this.application = application;
  }

  public static SharedPreferencesFactory create(a_2<Application> application) {
    return new SharedPreferencesFactory(application);
  }

  public static SharedPreferences provideInstance(Application application) {
    return h_2.e(AppModule.Companion.provideSharedPreferences(application));
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(application.get());
  }
}
