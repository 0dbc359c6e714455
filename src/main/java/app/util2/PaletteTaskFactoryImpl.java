package app.util2;

import F9.f_2;
import F9.i_2;

/**
 * Exposes PaletteTaskFactory through the PaletteTask.Factory interface used by CoverLoader; each
 * create makes a new task.
 */
public final class PaletteTaskFactoryImpl implements CoverLoader.PaletteTask.Factory {
  private final PaletteTaskFactory paletteFactory;

  PaletteTaskFactoryImpl(PaletteTaskFactory paletteFactory) {
    this.paletteFactory = paletteFactory;
  }

  @Override
  public CoverLoader.PaletteTask create(long barcodeId, CoverLoader.PaletteTask.Listener listener) {
    return paletteFactory.createPaletteTask(barcodeId, listener);
  }

  public static i_2<CoverLoader.PaletteTask.Factory> provide(PaletteTaskFactory paletteFactory) {
      return f_2.a(new PaletteTaskFactoryImpl(paletteFactory));
  }
}
