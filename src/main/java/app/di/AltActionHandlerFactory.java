package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import app.haystack.edit.AltSessionListener;
import app.haystack.edit.Startable;

/**
 * Counterpart of ActionHandlerFactory: the same Startable type, but built from AltSessionListener
 * through provideAltStartable.
 */
public final class AltActionHandlerFactory implements e_2<Startable> {
  private final a_2<AltSessionListener> provider;

  public AltActionHandlerFactory(a_2<AltSessionListener> provider) {
    this.provider = provider;
  }

  public static AltActionHandlerFactory create(a_2<AltSessionListener> provider) {
    return new AltActionHandlerFactory(provider);
  }

  public static Startable provideInstance(AltSessionListener altSessionListener) {
    return h_2.e(AppModule.Companion.provideAltStartable(altSessionListener));
  }

  @Override
  public Startable get() {
    return provideInstance(provider.get());
  }
}
