/*
 * Supplies a Retrofit instance for dependency injection from an OkHttpClient and a base URL
 * string, and hands the build to NetworkModule.Providers.provideRetrofit.
 */
package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each get() resolves the OkHttpClient and base URL providers again and builds a new Retrofit
 * instance.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClient;

  private final Provider<String> baseUrl;

  public RetrofitFactory(Provider<OkHttpClient> okHttpClient, Provider<String> baseUrl) {
    this.okHttpClient = okHttpClient;
    this.baseUrl = baseUrl;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClient.get(), baseUrl.get());
  }

  public static RetrofitFactory create(Provider<OkHttpClient> okHttpClient, Provider<String> baseUrl) {
    return new RetrofitFactory(okHttpClient, baseUrl);
  }

  /**
   * checkNotNullFromProvides turns a null result from the module into a NullPointerException
   * instead of returning it, so injected code always gets a real Retrofit.
   */
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(
        NetworkModule.Providers.provideRetrofit(okHttpClient, baseUrl));
  }
}
