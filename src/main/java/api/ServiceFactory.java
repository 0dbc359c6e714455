/*
 * Dagger factory that builds the Api service from a Retrofit instance, either through the held
 * provider in get() or directly through the static provideService.
 */
package api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<Api> {
  private final Provider<Retrofit> retrofitProvider;

  public ServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Api get() {
    return provideService(retrofitProvider.get());
  }

  public static ServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ServiceFactory(retrofitProvider);
  }

  public static Api provideService(Retrofit retrofit) {
    // A null result from the module's provider raises an exception here, so callers never receive
    // a null Api.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Providers.provideApi(retrofit));
  }
}
