package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import session.AnalyticsTracker;

/**
 * Each get() resolves the Application and asks AppModule's companion for a tracker. No tracker is
 * held in this class.
 */
public final class AnalyticsTrackerFactory implements e_2<AnalyticsTracker> {
  private final a_2<Application> application;

  public AnalyticsTrackerFactory(a_2<Application> application) {
    this.application = application;
  }

  public static AnalyticsTrackerFactory create(a_2<Application> application) {
    return new AnalyticsTrackerFactory(application);
  }

  public static AnalyticsTracker provideInstance(Application application) {
    return h_2.e(AppModule.Companion.provideAnalyticsTracker(application));
  }

  @Override
  public AnalyticsTracker get() {
    return provideInstance(application.get());
  }
}
