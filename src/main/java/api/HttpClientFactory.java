/*
 * Supplies the HttpLoggingInterceptor that NetworkModule.Providers builds, through one shared
 * factory instance that holds no state.
 */
package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpClient();
  }

  public static HttpClientFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static HttpLoggingInterceptor provideHttpClient() {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.Providers.provideHttpClient());
  }

  /**
   * This holder class delays creating the single factory until getInstance is first called, and
   * JVM class initialisation makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final HttpClientFactory instance = new HttpClientFactory();

    static HttpClientFactory getInstance() {
      return instance;
    }
  }
}
