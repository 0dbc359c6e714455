/*
 * Builds CoverLoader instances for a cover id, taking the image-task and palette-task factories
 * from injected providers at each call. The static create and newLoader work without an existing
 * instance. newLoader takes both factories as Object and casts them to the two factory interfaces.
 */
package app.util2;

import javax.inject.Provider;

public final class CoverLoaderFactory {
  private final Provider<CoverLoader.CoverImagesTask.Factory> imagesFactory;

  private final Provider<CoverLoader.PaletteTask.Factory> paletteFactory;

  public CoverLoaderFactory(Provider<CoverLoader.CoverImagesTask.Factory> imagesFactory, Provider<CoverLoader.PaletteTask.Factory> paletteFactory) {

    this.imagesFactory = imagesFactory;

    this.paletteFactory = paletteFactory;

  }

  public CoverLoader createLoader(long coverId) {

    // Both providers are asked again for each loader rather than once at construction.
    return newLoader(imagesFactory.get(), paletteFactory.get(), coverId);
  }

  public static CoverLoaderFactory create(
      Provider<CoverLoader.CoverImagesTask.Factory> imagesFactoryProvider,
      Provider<CoverLoader.PaletteTask.Factory> paletteFactoryProvider) {

    return new CoverLoaderFactory(imagesFactoryProvider, paletteFactoryProvider);

  }

  public static CoverLoader newLoader(Object imagesFactory, Object paletteFactory, long coverId) {

    // Throws ClassCastException if either argument is not the matching factory interface.
    return new CoverLoader((CoverLoader.CoverImagesTask.Factory) imagesFactory, (CoverLoader.PaletteTask.Factory) paletteFactory, coverId);

  }
}
