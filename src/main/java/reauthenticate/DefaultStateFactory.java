/*
 * Stateless factory whose get() builds a new ReauthenticateViewModel with no arguments; create()
 * hands out one shared factory instance held in a nested holder class, which the JVM initializes
 * on first use.
 */
package reauthenticate;

import dagger.internal.Factory;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel;

public final class DefaultStateFactory implements Factory<ReauthenticateViewModel> {
  public static DefaultStateFactory create() {
    return SingletonHolder.instance();
  }

  public static ReauthenticateViewModel provideInstance() {
    return new ReauthenticateViewModel();
  }

  @Override
  public ReauthenticateViewModel get() {
    return provideInstance();
  }

  private static final class SingletonHolder {
    private static final DefaultStateFactory INSTANCE = new DefaultStateFactory();

    static DefaultStateFactory instance() {
      return INSTANCE;
    }
  }
}
