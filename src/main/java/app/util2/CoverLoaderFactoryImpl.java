/*
 * Adapts CoverLoaderFactory to the CoverLoader.Factory interface and passes the cover id straight
 * through. provideFactory wraps one adapter in a Dagger InstanceFactory, so every request yields
 * that same instance.
 */
package app.util2;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CoverLoaderFactoryImpl implements CoverLoader.Factory {
  private final CoverLoaderFactory loaderProvider;

  CoverLoaderFactoryImpl(CoverLoaderFactory loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public CoverLoader create(long coverId) {
    return loaderProvider.createLoader(coverId);
  }

  public static Provider<CoverLoader.Factory> provideFactory(CoverLoaderFactory loaderProvider) {
      return InstanceFactory.create(new CoverLoaderFactoryImpl(loaderProvider));
  }
}
