package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import app.haystack.edit.Startable;
import app.haystack.edit.UserSessionListener;

/**
 * Yields a Startable built from UserSessionListener. AltActionHandlerFactory yields the same type
 * from AltSessionListener, so keep their bindings distinct.
 */
public final class ActionHandlerFactory implements e_2<Startable> {
  private final a_2<UserSessionListener> provider;

  public ActionHandlerFactory(a_2<UserSessionListener> provider) {
    this.provider = provider;
  }

  public static ActionHandlerFactory create(a_2<UserSessionListener> provider) {
    return new ActionHandlerFactory(provider);
  }

  public static Startable provideInstance(UserSessionListener userSessionListener) {
    return h_2.e(AppModule.Companion.provideUserSessionStartable(userSessionListener));
  }

  @Override
  public Startable get() {
    return provideInstance(provider.get());
  }
}
