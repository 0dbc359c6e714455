/*
 * Dagger Factory for ShortProfileFetcher. get() reads the ApiClient provider and builds a new
 * fetcher on each call, and the static methods create the factory or build a fetcher directly.
 */
package app.haystack.edit;

import dagger.internal.Factory;

import api.ApiClient;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ShortProfileFetcherFactory implements Factory<ShortProfileFetcher> {
  private final Provider<ApiClient> serviceProvider;

  public ShortProfileFetcherFactory(Provider<ApiClient> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ShortProfileFetcher get() {
    return newInstance(serviceProvider.get());
  }

  public static ShortProfileFetcherFactory create(Provider<ApiClient> serviceProvider) {
    return new ShortProfileFetcherFactory(serviceProvider);
  }

  public static ShortProfileFetcher newInstance(ApiClient service) {
    return new ShortProfileFetcher(service);
  }
}
