package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import app.session.SignInStore;

/**
 * Each get() resolves the Application and asks AppModule's companion for a SignInStore. No store is
 * held in this class.
 */
public final class AnalyticsTrackerFactory implements Factory<SignInStore> {
  private final Provider<Application> application;

  public AnalyticsTrackerFactory(Provider<Application> application) {
    this.application = application;
  }

  public static AnalyticsTrackerFactory create(Provider<Application> application) {
    return new AnalyticsTrackerFactory(application);
  }

  public static SignInStore provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSignInStore(application));
  }

  @Override
  public SignInStore get() {
    return provideInstance(application.get());
  }
}
