package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.haystack.edit.AltSessionListener;
import app.haystack.edit.Startable;

/**
 * Counterpart of ActionHandlerFactory: the same Startable type, but built from AltSessionListener
 * through provideAltStartable.
 */
public final class AltActionHandlerFactory implements Factory<Startable> {
  private final Provider<AltSessionListener> provider;

  public AltActionHandlerFactory(Provider<AltSessionListener> provider) {
    this.provider = provider;
  }

  public static AltActionHandlerFactory create(Provider<AltSessionListener> provider) {
    return new AltActionHandlerFactory(provider);
  }

  public static Startable provideInstance(AltSessionListener altSessionListener) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAltStartable(altSessionListener));
  }

  @Override
  public Startable get() {
    return provideInstance(provider.get());
  }
}
