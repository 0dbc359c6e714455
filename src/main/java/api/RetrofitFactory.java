package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each get() resolves the ApiConfig and base URL providers again and builds a new Retrofit
 * instance.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> apiConfig;

  private final Provider<String> baseUrl;

  public RetrofitFactory(Provider<OkHttpClient> apiConfig, Provider<String> baseUrl) {
    this.apiConfig = apiConfig;
    this.baseUrl = baseUrl;
  }

  @Override
  public Retrofit get() {
    // The base URL is read from its provider at call time, not at construction.
    return provideRetrofit(apiConfig.get(), baseUrl.get());
  }

  public static RetrofitFactory create(Provider<OkHttpClient> apiConfig, Provider<String> baseUrl) {
    return new RetrofitFactory(apiConfig, baseUrl);
  }

  public static Retrofit provideRetrofit(OkHttpClient apiConfig, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.Providers.provideRetrofit(apiConfig, baseUrl));
  }
}
