/*
 * Supplies the Set of FeatureFlagKey from NetworkModule's companion; with no inputs and no state,
 * one shared factory, created lazily by the holder class, serves all callers.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.featureflag.FeatureFlagKey;
import java.util.Set;

public final class ModuleSetFactory implements Factory<Set<FeatureFlagKey>> {
  public static ModuleSetFactory create() {
    return SingletonHolder.instance();
  }

  public static Set<FeatureFlagKey> provideInstance() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideFeatureFlagKeys());
  }

  @Override
  public Set<FeatureFlagKey> get() {
    return provideInstance();
  }

  /**
   * JVM class initialisation of the holder is thread-safe, so concurrent first calls to create()
   * still see one INSTANCE.
   */
  private static final class SingletonHolder {
    private static final ModuleSetFactory INSTANCE = new ModuleSetFactory();

    static ModuleSetFactory instance() {
      return INSTANCE;
    }
  }
}
