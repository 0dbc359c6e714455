/*
 * Adapts PaletteTaskFactory to CoverLoader.PaletteTask.Factory, forwarding the barcode id and the
 * listener unchanged. provide wraps one adapter in a Dagger InstanceFactory, so every request
 * hands out the same adapter.
 */
package app.util2;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class PaletteTaskFactoryImpl implements CoverLoader.PaletteTask.Factory {
  private final PaletteTaskFactory paletteFactory;

  PaletteTaskFactoryImpl(PaletteTaskFactory paletteFactory) {
    this.paletteFactory = paletteFactory;
  }

  @Override
  public CoverLoader.PaletteTask create(long barcodeId, CoverLoader.PaletteTask.Listener listener) {
    return paletteFactory.createPaletteTask(barcodeId, listener);
  }

  public static Provider<CoverLoader.PaletteTask.Factory> provide(PaletteTaskFactory paletteFactory) {
      return InstanceFactory.create(new PaletteTaskFactoryImpl(paletteFactory));
  }
}
