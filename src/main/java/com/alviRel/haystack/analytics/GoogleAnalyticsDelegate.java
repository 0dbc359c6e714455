/*
 * Forwards Analytics callbacks to the GoogleAnalytics and Tracker instances given at construction.
 * Actions become event hits built by sendHit, screen views become app-view hits, and custom
 * dimensions go out on their own app-view hit. Activity start and stop are passed to the
 * GoogleAnalytics object. lastScreenName is the only mutable state, and it suppresses repeated
 * screen hits.
 */
package com.alviRel.haystack.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import app.activity.injection.BaseActivity;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class GoogleAnalyticsDelegate implements AnalyticsDelegate {
    private final GoogleAnalytics analytics;
    private final Tracker tracker;
    private String lastScreenName = "";

    public GoogleAnalyticsDelegate(GoogleAnalytics analytics, Tracker tracker) {
        this.analytics = analytics;
        this.tracker = tracker;
    }

    /**
     * Each argument is handed to the builder only when it is non-null, so a missing part is left
     * out of the hit rather than sent as null; every caller here passes a null value.
     */
    private void sendHit(String category, String action, String label, Long value) {
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();

        if (category != null)
            event.e(category);

        if (action != null)
            event.d(action);

        if (label != null)
            event.f(label);

        if (value != null)
            event.g(value);

        tracker.f(event.a());
    }

    @Override
    public void onActivityEvent(BaseActivity baseActivity, ActivityEvent activityEvent) {
        // Only ON_START and ON_STOP are forwarded, each with the activity; all other lifecycle
        // events are ignored.
        switch (activityEvent) {
            case ON_START:
                analytics.n(baseActivity);
                break;
            case ON_STOP:
                analytics.o(baseActivity);
                break;
        }
    }

    @Override
    public void onScreenView(String screen) {
        // A call with the same screen as the previous call sends nothing. The name is stored
        // before the hits go out. Any exception is caught and logged, so it does not propagate to
        // the caller.
        try {
            if (!lastScreenName.equals(screen)) {
                lastScreenName = screen;
                tracker.j(screen);
                tracker.f(new HitBuilders.AppViewBuilder().a());
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("There was an unexpected exception", e);
        }

    }

    @Override
    public void onAction(BaseActivity baseActivity, Action action, Object label, Long itemId) {
        // Mirrors Analytics.trackAction. ActionIcon sends a hit only for an ItemDetailsFull label,
        // using its title. Other actions send String.valueOf(label), so a null label becomes the
        // text "null".
        switch (action) {
            case ActionIcon:
                if (label instanceof ItemDetailsFull) {
                    String category = baseActivity.getScreenName();
                    ItemDetailsFull itemDetailsFull = (ItemDetailsFull) label;
                    String actionName = action.eventName;
                    String labelName = itemDetailsFull.getTitle();

                    sendHit(category, actionName, labelName, null);
                }
                break;
            default:
                String category = baseActivity.getScreenName();
                String labelName = String.valueOf(label);

                sendHit(category, action.eventName, labelName, null);
                break;
        }
    }

    @Override
    public void onCustomDimension(int index, String label) {
        // Sends the index and label on a fresh app-view hit of their own.
        HitBuilders.AppViewBuilder viewBuilder = new HitBuilders.AppViewBuilder();
        viewBuilder.c(index, label);
        tracker.f(viewBuilder.a());
    }

}
