package app.di;

import F9.e_2;
import F9.h_2;
import androidx.lifecycle.y_2;

/**
 * Abstract and takes no inputs; callers use the static provideInstance.
 */
public abstract class ProcessLifecycleOwnerFactory implements e_2<y_2> {
  public static y_2 provideInstance() {
    return h_2.e(AppModule.Companion.provideProcessLifecycleOwner());
  }
}
