package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

public final class AppCacheDirProvider implements Factory<String> {
  @Override
  public String get() {
    // No application provider is held, so the value is only available through provide().
    throw new UnsupportedOperationException();
  }

  /**
   * Static entry point: the value is derived from the application passed in, which get() cannot
   * supply.
   */
  public static String provide(Application application) {
    return Preconditions.checkNotNullFromProvides(ServerUrls.INSTANCE.getAppName(application));
  }
}
