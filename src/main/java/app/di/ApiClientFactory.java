package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import app.util2.FileUtils;

/**
 * Yields the FileUtils that StorageModule builds from the current Application. Nothing is cached,
 * so each get() calls the module again.
 */
public final class ApiClientFactory implements e_2<FileUtils> {
  private final StorageModule module;

  private final a_2<Application> applicationProvider;

  public ApiClientFactory(StorageModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApiClientFactory create(StorageModule module,
      a_2<Application> applicationProvider) {
    return new ApiClientFactory(module, applicationProvider);
  }

  public static FileUtils provideInstance(StorageModule module, Application application) {
    return h_2.e(module.provideFileUtils(application));
  }

  @Override
  public FileUtils get() {
    return provideInstance(module, applicationProvider.get());
  }
}
