/*
 * Supplies AuthApi instances for dependency injection by pairing an HttpRequestExecutor with a
 * ConnectivityManager. Each get() resolves both providers and constructs a new AuthApi.
 */
package api;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.net.ConnectivityManager;

public final class AuthApiFactory implements Factory<AuthApi> {
  private final Provider<HttpRequestExecutor> clientProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AuthApiFactory(Provider<HttpRequestExecutor> clientProvider, Provider<ConnectivityManager> connectivityManagerProvider) {
    this.clientProvider = clientProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public AuthApi get() {
    // The executor is resolved before the connectivity manager, which matches the parameter order
    // of the AuthApi constructor.
    return provideAuthApi(clientProvider.get(), connectivityManagerProvider.get());
  }

  public static AuthApiFactory create(Provider<HttpRequestExecutor> clientProvider, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AuthApiFactory(clientProvider, connectivityManagerProvider);
  }

  /**
   * No null check wraps this result, unlike the other factories here, because a constructor call
   * cannot yield null.
   */
  public static AuthApi provideAuthApi(HttpRequestExecutor client, ConnectivityManager connectivityManager) {
    return new AuthApi(client, connectivityManager);
  }
}
