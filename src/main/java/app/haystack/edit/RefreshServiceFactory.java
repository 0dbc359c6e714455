/*
 * Dagger Factory for RefreshService, which needs the Application, a coroutine dispatcher, a
 * coroutine scope and a WorkManager. get() asks every provider once and constructs a new
 * RefreshService. Repeated calls therefore give distinct instances unless the component scopes
 * this binding.
 */
package app.haystack.edit;

import dagger.internal.Factory;

import android.app.Application;

import androidx.work.WorkManager;

import com.alviRel.haystack.services.RefreshService;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("unchecked")
public final class RefreshServiceFactory implements Factory<RefreshService> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<WorkManager> workManagerProvider;

  public RefreshServiceFactory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider,
      Provider<WorkManager> workManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public RefreshService get() {
    // Provider order here matches the constructor: application, dispatcher, scope, then
    // WorkManager.
    return newInstance(applicationProvider.get(), dispatcherProvider.get(), scopeProvider.get(), workManagerProvider.get());
  }

  public static RefreshServiceFactory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider,
      Provider<WorkManager> workManagerProvider) {
    return new RefreshServiceFactory(applicationProvider, dispatcherProvider, scopeProvider, workManagerProvider);
  }

  /**
   * Builds a RefreshService from ready values without any providers. The argument order follows
   * the RefreshService constructor.
   */
  public static RefreshService newInstance(Application application, CoroutineDispatcher dispatcher,
      CoroutineScope scope, WorkManager workManager) {
    return new RefreshService(application, dispatcher, scope, workManager);
  }
}
