package app.di;

import F9.e_2;
import F9.h_2;
import j$.time.Clock;

public final class ClockFactory implements e_2<Clock> {
  public static ClockFactory create() {
    return SingletonHolder.instance();
  }

  public static Clock provideInstance() {
    return h_2.e(ClockModule.INSTANCE.provideClock());
  }

  @Override
  public Clock get() {
    return provideInstance();
  }

  /**
   * Lazy holder: INSTANCE is created on the first create() call, thread-safely through JVM class
   * initialization.
   */
  private static final class SingletonHolder {
    private static final ClockFactory INSTANCE = new ClockFactory();

    static ClockFactory instance() {
      return INSTANCE;
    }
  }
}
