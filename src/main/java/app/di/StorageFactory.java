/*
 * SchedulerFactory consumes this AccountStore when assembling the UserSessionManager; the
 * companion method called is provideTokenStore, and a null return throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import app.session.AccountStore;

/**
 * Yields the AccountStore that AppModule builds from the Application, which is resolved anew on
 * every get().
 */
public final class StorageFactory implements Factory<AccountStore> {
  /**
   * Only a Provider is stored, so the factory holds no Application between calls.
   */
  private final Provider<Application> application;

  public StorageFactory(Provider<Application> application) {
    this.application = application;
  }

  public static StorageFactory create(Provider<Application> application) {
    return new StorageFactory(application);
  }

  public static AccountStore provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTokenStore(application));
  }

  @Override
  public AccountStore get() {
    return provideInstance(application.get());
  }
}
