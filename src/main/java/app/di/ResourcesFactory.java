package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import android.content.res.Resources;

/**
 * Resolves the Application on each get() and returns whatever Resources AppModule's companion
 * provides for it.
 */
public final class ResourcesFactory implements e_2<Resources> {
  private final a_2<Application> application;

  public ResourcesFactory(a_2<Application> application) {
    this.application = application;
  }

  public static ResourcesFactory create(a_2<Application> application) {
    return new ResourcesFactory(application);
  }

  public static Resources provideInstance(Application application) {
    return h_2.e(AppModule.Companion.provideResources(application));
  }

  @Override
  public Resources get() {
    return provideInstance(application.get());
  }
}
