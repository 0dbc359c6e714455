/*
 * Adapts a UserSessionListener into a Startable for Dagger: get() takes the listener from its
 * provider and hands it to the static provideInstance, which calls AppModule's companion.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.haystack.edit.Startable;
import app.haystack.edit.UserSessionListener;

/**
 * Yields a Startable built from UserSessionListener. AltActionHandlerFactory yields the same type
 * from IntercomService, so keep their bindings distinct.
 */
public final class ActionHandlerFactory implements Factory<Startable> {
  private final Provider<UserSessionListener> provider;

  public ActionHandlerFactory(Provider<UserSessionListener> provider) {
    this.provider = provider;
  }

  public static ActionHandlerFactory create(Provider<UserSessionListener> provider) {
    return new ActionHandlerFactory(provider);
  }

  public static Startable provideInstance(UserSessionListener userSessionListener) {
    // checkNotNullFromProvides throws NullPointerException if the companion returns null, so
    // callers never receive a null Startable.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideUserSessionStartable(userSessionListener));
  }

  @Override
  public Startable get() {
    return provideInstance(provider.get());
  }
}
