package app.haystack.edit;

import F9.e_2;

import api.ApiClient;

@SuppressWarnings("unchecked")
public final class ShortProfileFetcherFactory implements e_2<ShortProfileFetcher> {
  private final S9.a_2<ApiClient> serviceProvider;

  public ShortProfileFetcherFactory(S9.a_2<ApiClient> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ShortProfileFetcher get() {
    return newInstance(serviceProvider.get());
  }

  public static ShortProfileFetcherFactory create(S9.a_2<ApiClient> serviceProvider) {
    return new ShortProfileFetcherFactory(serviceProvider);
  }

  public static ShortProfileFetcher newInstance(ApiClient service) {
    return new ShortProfileFetcher(service);
  }
}
