package api;

import F9.e_2;
import F9.h_2;

import http.HttpClient;

/**
 * Factory handing out the shared HttpClient; get() defers to the static method, so both paths
 * return the same result.
 */
public final class HttpClientFactory implements e_2<HttpClient> {
  @Override
  public HttpClient get() {
    return provideHttpClient();
  }

  public static HttpClientFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static HttpClient provideHttpClient() {
    return h_2.e(
        NetworkModule.providers.provideHttpClient());
  }

  /**
   * The holder class is initialised by the JVM on first use, so the single instance is created
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final HttpClientFactory instance = new HttpClientFactory();

    static HttpClientFactory getInstance() {
      return instance;
    }
  }
}
