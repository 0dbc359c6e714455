package api;

import F9.e_2;

import S9.a_2;

import android.net.ConnectivityManager;

/**
 * Each get() builds a new AuthApi from the current provider values, with no caching.
 */
public final class AuthApiFactory implements e_2<AuthApi> {
  private final a_2<HttpRequestExecutor> clientProvider;

  private final a_2<ConnectivityManager> connectivityManagerProvider;

  public AuthApiFactory(a_2<HttpRequestExecutor> clientProvider, a_2<ConnectivityManager> connectivityManagerProvider) {
    this.clientProvider = clientProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public AuthApi get() {
    // Both providers are resolved at get() time, not when the factory is created.
    return provideAuthApi(clientProvider.get(), connectivityManagerProvider.get());
  }

  public static AuthApiFactory create(a_2<HttpRequestExecutor> clientProvider, a_2<ConnectivityManager> connectivityManagerProvider) {
    return new AuthApiFactory(clientProvider, connectivityManagerProvider);
  }

  public static AuthApi provideAuthApi(HttpRequestExecutor client, ConnectivityManager connectivityManager) {
    return new AuthApi(client, connectivityManager);
  }
}
