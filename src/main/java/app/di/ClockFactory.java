/*
 * Supplies a java.time.Clock from ClockModule.INSTANCE; it needs no inputs and holds no state, so
 * the factory is a single shared instance that the holder class creates lazily on the first
 * create().
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.time.Clock;

public final class ClockFactory implements Factory<Clock> {
  public static ClockFactory create() {
    return SingletonHolder.instance();
  }

  public static Clock provideInstance() {
    return Preconditions.checkNotNullFromProvides(ClockModule.INSTANCE.provideClock());
  }

  @Override
  public Clock get() {
    return provideInstance();
  }

  private static final class SingletonHolder {
    private static final ClockFactory INSTANCE = new ClockFactory();

    static ClockFactory instance() {
      return INSTANCE;
    }
  }
}
