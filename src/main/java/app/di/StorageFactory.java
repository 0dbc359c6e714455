package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import session.TokenStore;

/**
 * Yields the TokenStore that AppModule builds from the Application, which is resolved anew on
 * every get().
 */
public final class StorageFactory implements e_2<TokenStore> {
  private final a_2<Application> application;

  public StorageFactory(a_2<Application> application) {
    this.application = application;
  }

  public static StorageFactory create(a_2<Application> application) {
    return new StorageFactory(application);
  }

  public static TokenStore provideInstance(Application application) {
    return h_2.e(AppModule.Companion.provideTokenStore(application));
  }

  @Override
  public TokenStore get() {
    return provideInstance(application.get());
  }
}
