package api;

import F9.e_2;
import F9.h_2;

import S9.a_2;

import config.ApiConfig;

import retrofit2.Retrofit;

/**
 * Each get() resolves the ApiConfig and base URL providers again and builds a new Retrofit
 * instance.
 */
public final class RetrofitFactory implements e_2<Retrofit> {
  private final a_2<ApiConfig> apiConfig;

  private final a_2<String> baseUrl;

  public RetrofitFactory(a_2<ApiConfig> apiConfig, a_2<String> baseUrl) {
    this.apiConfig = apiConfig;
    this.baseUrl = baseUrl;
  }

  @Override
  public Retrofit get() {
    // The base URL is read from its provider at call time, not at construction.
    return provideRetrofit(apiConfig.get(), baseUrl.get());
  }

  public static RetrofitFactory create(a_2<ApiConfig> apiConfig, a_2<String> baseUrl) {
    return new RetrofitFactory(apiConfig, baseUrl);
  }

  public static Retrofit provideRetrofit(ApiConfig apiConfig, String baseUrl) {
    return h_2.e(
        NetworkModule.providers.provideRetrofit(apiConfig, baseUrl));
  }
}
