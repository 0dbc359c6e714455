package util;

import android.app.Activity;

import app.util2.AppLogger;

/**
 * Screen tracking for analytics. The app's analytics delegates record nothing, so a tracked screen
 * is only logged by its activity's class name.
 */
public class AnalyticsTracker {

    public static void trackScreen(Activity activity) {
        AppLogger.verbose("Screen: " + activity.getClass().getSimpleName());
    }
}
