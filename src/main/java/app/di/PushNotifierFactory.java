package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import session.CredentialUtils;
import com.alviRel.haystack.push.PushTokenUpdateScheduler;

/**
 * Yields CredentialUtils, built by AppModule from a PushTokenUpdateScheduler. The scheduler is
 * resolved anew on every get().
 */
public final class PushNotifierFactory implements e_2<CredentialUtils> {
  private final a_2<PushTokenUpdateScheduler> provider;

  public PushNotifierFactory(a_2<PushTokenUpdateScheduler> provider) {
    this.provider = provider;
  }

  public static PushNotifierFactory create(
      a_2<PushTokenUpdateScheduler> provider) {
    return new PushNotifierFactory(provider);
  }

  public static CredentialUtils provideInstance(
      PushTokenUpdateScheduler pushTokenUpdateScheduler) {
    return h_2.e(AppModule.Companion.provideCredentialUtils(pushTokenUpdateScheduler));
  }

  @Override
  public CredentialUtils get() {
    return provideInstance(provider.get());
  }
}
