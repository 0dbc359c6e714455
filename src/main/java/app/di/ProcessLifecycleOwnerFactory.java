/*
 * Abstract holder of one static method that fetches the process LifecycleOwner from AppModule's
 * companion and throws NullPointerException on null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

public abstract class ProcessLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  public static LifecycleOwner provideInstance() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideProcessLifecycleOwner());
  }
}
