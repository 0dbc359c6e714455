/*
 * Builds CoverLoader.PaletteTask instances, taking an ItemRepository and an ApiClient from their
 * providers for each task, so callers pass only the barcode id and the listener. The static create
 * and newPaletteTask build a factory or a task without an existing instance. newPaletteTask takes
 * the listener as Object and casts it.
 */
package app.util2;

import javax.inject.Provider;
import api.ApiClient;
import app.storage.ItemRepository;

public final class PaletteTaskFactory {
  private final Provider<ItemRepository> colorRepoProvider;

  private final Provider<ApiClient> apiProvider;

  public PaletteTaskFactory(Provider<ItemRepository> colorRepoProvider, Provider<ApiClient> apiProvider) {

    this.colorRepoProvider = colorRepoProvider;

    this.apiProvider = apiProvider;

  }

  public CoverLoader.PaletteTask createPaletteTask(long barcodeId,
      CoverLoader.PaletteTask.Listener listener) {

    // Both providers are asked again for every task.
    return newPaletteTask(barcodeId, colorRepoProvider.get(), apiProvider.get(), listener);
  }

  public static PaletteTaskFactory create(Provider<ItemRepository> colorRepoProvider,
      Provider<ApiClient> apiProvider) {

    return new PaletteTaskFactory(colorRepoProvider, apiProvider);

  }

  public static CoverLoader.PaletteTask newPaletteTask(long barcodeId, ItemRepository lookup,
      ApiClient api, Object listener) {

    // Throws ClassCastException if listener is not a PaletteTask.Listener.
    return new CoverLoader.PaletteTask(barcodeId, lookup, api, (CoverLoader.PaletteTask.Listener)listener);

  }
}
