package app.haystack.edit;

import F9.e_2;

import api.AuthApi;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ListingsRepositoryFactory implements e_2<ListingsRepository> {
  private final S9.a_2<AuthApi> remoteProvider;

  public ListingsRepositoryFactory(S9.a_2<AuthApi> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ListingsRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static ListingsRepositoryFactory create(S9.a_2<AuthApi> remoteProvider) {
    return new ListingsRepositoryFactory(remoteProvider);
  }

  public static ListingsRepository newInstance(AuthApi remote) {
    return new ListingsRepository(remote);
  }
}
