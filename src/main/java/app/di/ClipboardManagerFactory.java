/*
 * Provides the ClipboardManager by resolving the Application on each get() and passing it to
 * provideClipboardManager. ClipboardModule is reached through its static INSTANCE, so no module is
 * stored in this factory, and a null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import android.content.ClipboardManager;

public final class ClipboardManagerFactory implements Factory<ClipboardManager> {
  private final Provider<Application> application;

  public ClipboardManagerFactory(Provider<Application> application) {
    this.application = application;
  }

  public static ClipboardManagerFactory create(Provider<Application> application) {
    return new ClipboardManagerFactory(application);
  }

  public static ClipboardManager provideInstance(Application application) {
    return Preconditions.checkNotNullFromProvides(ClipboardModule.INSTANCE.provideClipboardManager(application));
  }

  @Override
  public ClipboardManager get() {
    return provideInstance(application.get());
  }
}
