/*
 * Dagger Factory for ListingsRepository. get() reads the AuthApi provider and builds a new
 * repository on each call, and the static methods let callers create the factory or build an
 * instance without one.
 */
package app.haystack.edit;

import dagger.internal.Factory;

import api.AuthApi;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ListingsRepositoryFactory implements Factory<ListingsRepository> {
  private final Provider<AuthApi> remoteProvider;

  public ListingsRepositoryFactory(Provider<AuthApi> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ListingsRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static ListingsRepositoryFactory create(Provider<AuthApi> remoteProvider) {
    return new ListingsRepositoryFactory(remoteProvider);
  }

  public static ListingsRepository newInstance(AuthApi remote) {
    return new ListingsRepository(remote);
  }
}
