/*
 * Supplies the TableRegistry from StorageModule.provideTableRegistry, which takes no arguments;
 * AppRepositoryFactory consumes a TableRegistry when building DatabaseHelper. A null return throws
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.storage.TableRegistry;

public final class PreferenceStoreFactory implements Factory<TableRegistry> {
  private final StorageModule module;

  public PreferenceStoreFactory(StorageModule module) {
    this.module = module;
  }

  public static PreferenceStoreFactory create(StorageModule module) {
    return new PreferenceStoreFactory(module);
  }

  public static TableRegistry provideInstance(StorageModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTableRegistry());
  }

  @Override
  public TableRegistry get() {
    return provideInstance(module);
  }
}
