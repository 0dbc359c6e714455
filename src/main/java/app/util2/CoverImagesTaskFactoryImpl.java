package app.util2;

import F9.f_2;
import F9.i_2;
import api.AccountProvider;
import api.PriorityLevel;

/**
 * Exposes CoverImagesTaskFactory through the CoverImagesTask.Factory interface used by
 * CoverLoader. Source and priority are passed through unchanged.
 */
public final class CoverImagesTaskFactoryImpl implements CoverLoader.CoverImagesTask.Factory {
  private final CoverImagesTaskFactory factory;

  CoverImagesTaskFactoryImpl(CoverImagesTaskFactory factory) {
    this.factory = factory;
  }

  @Override
  public CoverLoader.CoverImagesTask create(long barcodeId, AccountProvider source,
      PriorityLevel priority, CoverLoader.CoverImagesTask.Listener listener) {
    return factory.createCoverImagesTask(barcodeId, source, priority, listener);
  }

  public static i_2<CoverLoader.CoverImagesTask.Factory> provide(CoverImagesTaskFactory factory) {
      return f_2.a(new CoverImagesTaskFactoryImpl(factory));
  }
}
