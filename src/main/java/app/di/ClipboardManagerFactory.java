package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import android.content.ClipboardManager;

/**
 * Resolves the Application on each get() and delegates to the ClipboardModule singleton. This
 * class keeps no ClipboardManager of its own.
 */
public final class ClipboardManagerFactory implements e_2<ClipboardManager> {
  private final a_2<Application> application;

  public ClipboardManagerFactory(a_2<Application> application) {
    this.application = application;
  }

  public static ClipboardManagerFactory create(a_2<Application> application) {
    return new ClipboardManagerFactory(application);
  }

  public static ClipboardManager provideInstance(Application application) {
    return h_2.e(ClipboardModule.INSTANCE.provideClipboardManager(application));
  }

  @Override
  public ClipboardManager get() {
    return provideInstance(application.get());
  }
}
