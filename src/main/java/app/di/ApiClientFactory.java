/*
 * Supplies FileUtils by calling provideFileUtils on a StorageModule with the Application resolved
 * at each get(); the module object is held directly rather than through a Provider, so every call
 * reuses the same module.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import app.util2.FileUtils;

public final class ApiClientFactory implements Factory<FileUtils> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public ApiClientFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApiClientFactory create(StorageModule module,
      Provider<Application> applicationProvider) {
    return new ApiClientFactory(module, applicationProvider);
  }

  public static FileUtils provideInstance(StorageModule module, Application application) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideFileUtils(application));
  }

  @Override
  public FileUtils get() {
    return provideInstance(module, applicationProvider.get());
  }
}
