/*
 * Supplies an OkHttpClient for dependency injection by drawing a logging interceptor, an
 * authentication interceptor and a user-agent interceptor from their providers and passing them to
 * NetworkModule.Providers.provideApiConfig. The instance method get() serves injected use, and
 * create() wraps three providers into a factory. The static provideApiConfig can be called
 * directly with interceptors that are already built.
 */
package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each get() resolves all three providers again and builds a fresh OkHttpClient, with no caching
 * here.
 */
public final class ApiConfigFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  private final Provider<AuthenticationInterceptor> authenticationInterceptor;

  private final Provider<UserAgentInterceptor> userAgentInterceptor;

  /**
   * The providers are stored unresolved, and nothing is fetched from them until get() runs.
   */
  public ApiConfigFactory(Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<AuthenticationInterceptor> authenticationInterceptor, Provider<UserAgentInterceptor> userAgentInterceptor) {
    this.loggingInterceptor = loggingInterceptor;
    this.authenticationInterceptor = authenticationInterceptor;
    this.userAgentInterceptor = userAgentInterceptor;
  }

  @Override
  public OkHttpClient get() {
    // Arguments go in the order HttpLoggingInterceptor, AuthenticationInterceptor,
    // UserAgentInterceptor, which is the parameter order of provideApiConfig.
    return provideApiConfig(loggingInterceptor.get(), authenticationInterceptor.get(), userAgentInterceptor.get());
  }

  public static ApiConfigFactory create(Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<AuthenticationInterceptor> authenticationInterceptor, Provider<UserAgentInterceptor> userAgentInterceptor) {
    return new ApiConfigFactory(loggingInterceptor, authenticationInterceptor, userAgentInterceptor);
  }

  public static OkHttpClient provideApiConfig(HttpLoggingInterceptor loggingInterceptor, AuthenticationInterceptor authenticationInterceptor, UserAgentInterceptor userAgentInterceptor) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.Providers.provideApiConfig(loggingInterceptor, authenticationInterceptor, userAgentInterceptor));
  }
}
