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

  private final Provider<CoroutineDispatcher> configProvider;

  private final Provider<CoroutineScope> preferenceProvider;

  private final Provider<WorkManager> credentialsProvider;

  public RefreshServiceFactory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> configProvider, Provider<CoroutineScope> preferenceProvider,
      Provider<WorkManager> credentialsProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.preferenceProvider = preferenceProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public RefreshService get() {
    return newInstance(applicationProvider.get(), configProvider.get(), preferenceProvider.get(), credentialsProvider.get());
  }

  public static RefreshServiceFactory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> configProvider, Provider<CoroutineScope> preferenceProvider,
      Provider<WorkManager> credentialsProvider) {
    return new RefreshServiceFactory(applicationProvider, configProvider, preferenceProvider, credentialsProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies; no supplier is touched.
   */
  public static RefreshService newInstance(Application application, CoroutineDispatcher config,
      CoroutineScope preference, WorkManager credentials) {
    return new RefreshService(application, config, preference, credentials);
  }
}
