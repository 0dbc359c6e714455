/*
 * Supplies the app's analytics objects: a Google Analytics instance, a tracker built from it, and
 * several delegates that the bind methods hand back under the shared AnalyticsDelegate type.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;
import com.alviRel.haystack.analytics.GoogleAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;

public class AnalyticsModule {

    FTSAnalyticsDelegate createFtsDelegate(Application application, boolean isDev) {
        // The delegate receives the inverse of isDev, so a dev run (true) passes false and a
        // release run (false) passes true.
        return new FTSAnalyticsDelegate(application, !isDev);
    }

    /**
     * The bind methods return their argument unchanged; only the declared type widens to
     * AnalyticsDelegate.
     */
    AnalyticsDelegate bindFtsDelegate(FTSAnalyticsDelegate wrapper) {
        return wrapper;
    }

    AnalyticsDelegate bindFacebookDelegate(FacebookAnalyticsDelegate wrapper) {
        return wrapper;
    }

    GoogleAnalytics createGoogleAnalytics(Application application) {
        return GoogleAnalytics.getInstance(application);
    }

    Tracker createDefaultTracker(GoogleAnalytics googleAnalytics) {
        // Each call creates a new tracker configured from the global_tracker XML resource.
        Tracker defaultTracker = googleAnalytics.newTracker(R.xml.global_tracker);
        return defaultTracker;
    }

    AnalyticsDelegate bindGoogleAnalyticsDelegate(GoogleAnalyticsDelegate wrapper) {
        return wrapper;
    }

    GoogleAnalyticsDelegate createGoogleAnalyticsDelegate(GoogleAnalytics analytics, Tracker tracker) {
        return new GoogleAnalyticsDelegate(analytics, tracker);
    }

    AnalyticsDelegate bindStatisticsDelegate(StatisticsAnalyticsDelegate wrapper) {
        return wrapper;
    }

}
