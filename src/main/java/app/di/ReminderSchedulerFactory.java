/*
 * Builds the api UserAgentProvider from the Application and an InsertController: get() resolves
 * both providers, Application first, and provideInstance hands them to NetworkModule's companion,
 * throwing NullPointerException if it returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import api.UserAgentProvider;
import app.info.InsertController;

public final class ReminderSchedulerFactory implements Factory<UserAgentProvider> {
  /**
   * Lacks the Provider suffix its sibling field has but is still a Provider, resolved on each
   * call.
   */
  private final Provider<Application> application;

  private final Provider<InsertController> insertControllerProvider;

  public ReminderSchedulerFactory(Provider<Application> application,
      Provider<InsertController> insertControllerProvider) {
    this.application = application;
    this.insertControllerProvider = insertControllerProvider;
  }

  public static ReminderSchedulerFactory create(Provider<Application> application,
      Provider<InsertController> insertControllerProvider) {
    return new ReminderSchedulerFactory(application, insertControllerProvider);
  }

  public static UserAgentProvider provideInstance(Application application,
      InsertController insertController) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideUserAgentProvider(application, insertController));
  }

  @Override
  public UserAgentProvider get() {
    return provideInstance(application.get(), insertControllerProvider.get());
  }
}
