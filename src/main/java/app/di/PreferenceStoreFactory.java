package app.di;

import F9.e_2;
import F9.h_2;
import app.storage.TableRegistry;

/**
 * Yields the module's TableRegistry. It takes no inputs, so each get() is just one call into
 * StorageModule.
 */
public final class PreferenceStoreFactory implements e_2<TableRegistry> {
  private final StorageModule module;

  public PreferenceStoreFactory(StorageModule module) {
    this.module = module;
  }

  public static PreferenceStoreFactory create(StorageModule module) {
    return new PreferenceStoreFactory(module);
  }

  public static TableRegistry provideInstance(StorageModule module) {
    return h_2.e(module.provideTableRegistry());
  }

  @Override
  public TableRegistry get() {
    return provideInstance(module);
  }
}
