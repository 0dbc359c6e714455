package app.di;

import F9.e_2;
import F9.h_2;
import app.featureflag.FeatureFlagKey;
import java.util.Set;

/**
 * Stateless, so one shared instance is enough.
 */
public final class ModuleSetFactory implements e_2<Set<FeatureFlagKey>> {
  public static ModuleSetFactory create() {
    return SingletonHolder.instance();
  }

  public static Set<FeatureFlagKey> provideInstance() {
    return h_2.e(NetworkModule.Companion.provideFeatureFlagKeys());
  }

  @Override
  public Set<FeatureFlagKey> get() {
    return provideInstance();
  }

  /**
   * The holder class creates INSTANCE on the first create() call, lazily and thread-safely under
   * JVM class-initialization rules.
   */
  private static final class SingletonHolder {
    private static final ModuleSetFactory INSTANCE = new ModuleSetFactory();

    static ModuleSetFactory instance() {
      return INSTANCE;
    }
  }
}
