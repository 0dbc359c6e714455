/*
 * get() resolves the IntercomService at call time, with one provider lookup per call, then routes
 * it through the static provideInstance, so code already holding an IntercomService can build the
 * Startable without a factory instance.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.intercom.IntercomService;
import app.haystack.edit.Startable;

/**
 * Counterpart of ActionHandlerFactory: the same Startable type, but built from IntercomService
 * through provideAltStartable.
 */
public final class AltActionHandlerFactory implements Factory<Startable> {
  private final Provider<IntercomService> provider;

  public AltActionHandlerFactory(Provider<IntercomService> provider) {
    this.provider = provider;
  }

  public static AltActionHandlerFactory create(Provider<IntercomService> provider) {
    return new AltActionHandlerFactory(provider);
  }

  public static Startable provideInstance(IntercomService altSessionListener) {
    // A null from the companion raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAltStartable(altSessionListener));
  }

  @Override
  public Startable get() {
    return provideInstance(provider.get());
  }
}
