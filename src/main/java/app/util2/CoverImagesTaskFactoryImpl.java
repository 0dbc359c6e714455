/*
 * Adapts CoverImagesTaskFactory to the CoverLoader.CoverImagesTask.Factory interface that
 * CoverLoader calls, forwarding every create call unchanged. provide wraps one adapter in a Dagger
 * InstanceFactory, so every request to that provider returns the same adapter.
 */
package app.util2;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import api.AccountProvider;
import api.PriorityLevel;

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

  public static Provider<CoverLoader.CoverImagesTask.Factory> provide(CoverImagesTaskFactory factory) {
      return InstanceFactory.create(new CoverImagesTaskFactoryImpl(factory));
  }
}
