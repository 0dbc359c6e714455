package api;

import F9.e_2;
import F9.h_2;

import S9.a_2;

import config.ApiConfig;

import http.HttpClient;

/**
 * Each get() resolves all three providers again and builds a fresh ApiConfig, with no caching
 * here.
 */
public final class ApiConfigFactory implements e_2<ApiConfig> {
  private final a_2<HttpClient> httpClient;

  private final a_2<AuthenticationInterceptor> endpoints;

  private final a_2<UserAgentInterceptor> jsonConverter;

  public ApiConfigFactory(a_2<HttpClient> httpClient, a_2<AuthenticationInterceptor> endpoints, a_2<UserAgentInterceptor> jsonConverter) {
    this.httpClient = httpClient;
    this.endpoints = endpoints;
    this.jsonConverter = jsonConverter;
  }

  @Override
  public ApiConfig get() {
    // Arguments go in the order HttpClient, AuthenticationInterceptor, UserAgentInterceptor, which
    // is the parameter order of provideApiConfig; field names do not reflect the types.
    return provideApiConfig(httpClient.get(), endpoints.get(), jsonConverter.get());
  }

  public static ApiConfigFactory create(a_2<HttpClient> httpClient, a_2<AuthenticationInterceptor> endpoints, a_2<UserAgentInterceptor> jsonConverter) {
    return new ApiConfigFactory(httpClient, endpoints, jsonConverter);
  }

  public static ApiConfig provideApiConfig(HttpClient client, AuthenticationInterceptor requestInterceptorImpl, UserAgentInterceptor baseUrl) {
    return h_2.e(
        NetworkModule.providers.provideApiConfig(client, requestInterceptorImpl, baseUrl));
  }
}
