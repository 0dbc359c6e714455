/*
 * Provides android Resources by passing the Application, resolved on each get(), to AppModule's
 * companion; the factory stores only that provider, and a null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import android.content.res.Resources;

public final class ResourcesFactory implements Factory<Resources> {
  private final Provider<Application> application;

  public ResourcesFactory(Provider<Application> application) {
    this.application = application;
  }

  public static ResourcesFactory create(Provider<Application> application) {
    return new ResourcesFactory(application);
  }

  /**
   * Usable without a factory when an Application is already at hand.
   */
  public static Resources provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideResources(application));
  }

  @Override
  public Resources get() {
    return provideInstance(application.get());
  }
}
