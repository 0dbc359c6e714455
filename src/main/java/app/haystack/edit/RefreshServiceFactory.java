package app.haystack.edit;

import F9.e_2;

import android.app.Application;

import androidx.work.E_2;

import com.alviRel.haystack.services.RefreshService;

@SuppressWarnings("unchecked")
public final class RefreshServiceFactory implements e_2<RefreshService> {
  private final S9.a_2<Application> applicationProvider;

  private final S9.a_2<Cb.L_2> configProvider;

  private final S9.a_2<Cb.P_2> preferenceProvider;

  private final S9.a_2<E_2> credentialsProvider;

  public RefreshServiceFactory(S9.a_2<Application> applicationProvider,
      S9.a_2<Cb.L_2> configProvider, S9.a_2<Cb.P_2> preferenceProvider,
      S9.a_2<E_2> credentialsProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.preferenceProvider = preferenceProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public RefreshService get() {
    return newInstance(applicationProvider.get(), configProvider.get(), preferenceProvider.get(), credentialsProvider.get());
  }

  public static RefreshServiceFactory create(S9.a_2<Application> applicationProvider,
      S9.a_2<Cb.L_2> configProvider, S9.a_2<Cb.P_2> preferenceProvider,
      S9.a_2<E_2> credentialsProvider) {
    return new RefreshServiceFactory(applicationProvider, configProvider, preferenceProvider, credentialsProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies; no supplier is touched.
   */
  public static RefreshService newInstance(Application application, Cb.L_2 config,
      Cb.P_2 preference, E_2 credentials) {
    return new RefreshService(application, config, preference, credentials);
  }
}
