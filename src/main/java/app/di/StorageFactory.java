package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import session.TokenStore;

/**
 * Yields the TokenStore that AppModule builds from the Application, which is resolved anew on
 * every get().
 */
public final class StorageFactory implements Factory<TokenStore> {
  private final Provider<Application> application;

  public StorageFactory(Provider<Application> application) {
    this.application = application;
  }

  public static StorageFactory create(Provider<Application> application) {
    return new StorageFactory(application);
  }

  public static TokenStore provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTokenStore(application));
  }

  @Override
  public TokenStore get() {
    return provideInstance(application.get());
  }
}
