/*
 * Produces CredentialUtils from a PushTokenUpdateScheduler: get() resolves the scheduler, and
 * provideInstance passes it to AppModule's companion, failing with NullPointerException on a null
 * result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.push.CredentialUtils;
import com.alviRel.haystack.push.PushTokenUpdateScheduler;

public final class PushNotifierFactory implements Factory<CredentialUtils> {
  private final Provider<PushTokenUpdateScheduler> provider;

  public PushNotifierFactory(Provider<PushTokenUpdateScheduler> provider) {
    this.provider = provider;
  }

  public static PushNotifierFactory create(
      Provider<PushTokenUpdateScheduler> provider) {
    return new PushNotifierFactory(provider);
  }

  public static CredentialUtils provideInstance(
      PushTokenUpdateScheduler pushTokenUpdateScheduler) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCredentialUtils(pushTokenUpdateScheduler));
  }

  @Override
  public CredentialUtils get() {
    // The scheduler provider is consulted on every call, not once at construction.
    return provideInstance(provider.get());
  }
}
