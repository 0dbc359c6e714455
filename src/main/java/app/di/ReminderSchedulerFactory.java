package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import api.UserAgentProvider;
import persistence.InsertController;

/**
 * Yields the UserAgentProvider that NetworkModule builds from the Application and the
 * InsertController.
 */
public final class ReminderSchedulerFactory implements e_2<UserAgentProvider> {
  private final a_2<Application> application;

  private final a_2<InsertController> insertControllerProvider;

  public ReminderSchedulerFactory(a_2<Application> application,
      a_2<InsertController> insertControllerProvider) {
    this.application = application;
    this.insertControllerProvider = insertControllerProvider;
  }

  public static ReminderSchedulerFactory create(a_2<Application> application,
      a_2<InsertController> insertControllerProvider) {
    return new ReminderSchedulerFactory(application, insertControllerProvider);
  }

  public static UserAgentProvider provideInstance(Application application,
      InsertController insertController) {
    return h_2.e(NetworkModule.Companion.provideUserAgentProvider(application, insertController));
  }

  @Override
  public UserAgentProvider get() {
    // Dependencies are resolved in argument order on every call: the Application first, then the
    // InsertController.
    return provideInstance(application.get(), insertControllerProvider.get());
  }
}
