package app.util2;

import S9.a_2;

/**
 * Builds CoverLoaders, calling get() for new task factories on every createLoader call.
 */
public final class CoverLoaderFactory {
  private final a_2<CoverLoader.CoverImagesTask.Factory> imagesFactory;

  private final a_2<CoverLoader.PaletteTask.Factory> paletteFactory;

  public CoverLoaderFactory(a_2<CoverLoader.CoverImagesTask.Factory> imagesFactory, a_2<CoverLoader.PaletteTask.Factory> paletteFactory) {

    this.imagesFactory = imagesFactory;

    this.paletteFactory = paletteFactory;

  }

  public CoverLoader createLoader(long coverId) {

    return newLoader(imagesFactory.get(), paletteFactory.get(), coverId);
  }

  public static CoverLoaderFactory create(
      a_2<CoverLoader.CoverImagesTask.Factory> imagesFactoryProvider,
      a_2<CoverLoader.PaletteTask.Factory> paletteFactoryProvider) {

    return new CoverLoaderFactory(imagesFactoryProvider, paletteFactoryProvider);

  }

  /**
   * The Object parameters are cast, so passing anything other than the two factory types throws
   * ClassCastException.
   */
  public static CoverLoader newLoader(Object imagesFactory, Object paletteFactory, long coverId) {

    return new CoverLoader((CoverLoader.CoverImagesTask.Factory) imagesFactory, (CoverLoader.PaletteTask.Factory) paletteFactory, coverId);

  }
}
