package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each get() resolves all three providers again and builds a fresh ApiConfig, with no caching
 * here.
 */
public final class ApiConfigFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> httpClient;

  private final Provider<AuthenticationInterceptor> endpoints;

  private final Provider<UserAgentInterceptor> jsonConverter;

  public ApiConfigFactory(Provider<HttpLoggingInterceptor> httpClient, Provider<AuthenticationInterceptor> endpoints, Provider<UserAgentInterceptor> jsonConverter) {
    this.httpClient = httpClient;
    this.endpoints = endpoints;
    this.jsonConverter = jsonConverter;
  }

  @Override
  public OkHttpClient get() {
    // Arguments go in the order HttpClient, AuthenticationInterceptor, UserAgentInterceptor, which
    // is the parameter order of provideApiConfig; field names do not reflect the types.
    return provideApiConfig(httpClient.get(), endpoints.get(), jsonConverter.get());
  }

  public static ApiConfigFactory create(Provider<HttpLoggingInterceptor> httpClient, Provider<AuthenticationInterceptor> endpoints, Provider<UserAgentInterceptor> jsonConverter) {
    return new ApiConfigFactory(httpClient, endpoints, jsonConverter);
  }

  public static OkHttpClient provideApiConfig(HttpLoggingInterceptor client, AuthenticationInterceptor requestInterceptorImpl, UserAgentInterceptor baseUrl) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.Providers.provideApiConfig(client, requestInterceptorImpl, baseUrl));
  }
}
