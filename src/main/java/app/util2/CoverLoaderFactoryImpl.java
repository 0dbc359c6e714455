package app.util2;

import F9.f_2;
import F9.i_2;

/**
 * Adapts CoverLoaderFactory to CoverLoader.Factory; each create builds a new loader.
 */
public final class CoverLoaderFactoryImpl implements CoverLoader.Factory {
  private final CoverLoaderFactory loaderProvider;

  CoverLoaderFactoryImpl(CoverLoaderFactory loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public CoverLoader create(long coverId) {
    return loaderProvider.createLoader(coverId);
  }

  public static i_2<CoverLoader.Factory> provideFactory(CoverLoaderFactory loaderProvider) {
      return f_2.a(new CoverLoaderFactoryImpl(loaderProvider));
  }
}
