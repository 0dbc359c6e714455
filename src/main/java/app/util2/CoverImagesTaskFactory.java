/*
 * Builds CoverLoader.CoverImagesTask instances, taking an ApiClient from the injected provider for
 * each task so callers pass only the barcode id, account source, priority and listener. The static
 * create and newCoverImagesTask build a factory or a task without an existing instance.
 * newCoverImagesTask takes the listener as Object and casts it back.
 */
package app.util2;

import javax.inject.Provider;
import api.AccountProvider;
import api.ApiClient;
import api.PriorityLevel;

public final class CoverImagesTaskFactory {
  private final Provider<ApiClient> coverImagesProvider;

  public CoverImagesTaskFactory(Provider<ApiClient> coverImagesProvider) {

    this.coverImagesProvider = coverImagesProvider;

  }

  public CoverLoader.CoverImagesTask createCoverImagesTask(long barcodeId, AccountProvider source,
      PriorityLevel priority, CoverLoader.CoverImagesTask.Listener listener) {

    // The provider is asked at each call rather than at construction, so every task gets whatever
    // ApiClient the provider yields at that moment.
    return newCoverImagesTask(barcodeId, coverImagesProvider.get(), source, priority, listener);
  }

  public static CoverImagesTaskFactory create(Provider<ApiClient> coverImagesProvider) {


    return new CoverImagesTaskFactory(coverImagesProvider);
  }

  public static CoverLoader.CoverImagesTask newCoverImagesTask(long barcodeId, ApiClient api,
      AccountProvider source, PriorityLevel priority, Object listener) {


    // Throws ClassCastException if listener is not a CoverImagesTask.Listener; a null listener
    // passes through as null.
    return new CoverLoader.CoverImagesTask(barcodeId, api, source, priority, (CoverLoader.CoverImagesTask.Listener)listener);
  }
}
