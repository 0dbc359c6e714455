package com.alviRel.haystack.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.analytics.ActivityEvent;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.di.BaseComponent;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.NetworkServiceManager;

/**
 * This is the base class for all activities in the app. You should make your acctivities inherit
 * from this, unless they have very good reason not to.
 *
 * This class is responsible for:
 *    - Dependency injection
 *    - Track activity events
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Screen name given by the subclass constructor and exposed through getScreenName; it is never
     * changed afterwards.
     */
    private String screenName;

    // Shared
    protected Analytics analytics = null;

    /**
     * Constructor for BaseActivity.
     *
     * @param screenName Name of screen sent with analytics events.
     */
    public BaseActivity(String screenName) { this.screenName = screenName; }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after super, so the event is tracked even when the back press has already finished
        // the activity.
        analytics.trackActivityEvent(this, ActivityEvent.ON_BACK_PRESSED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses may override getBaseComponent to supply a different component; it is used for
        // both the base and the subclass injection.
        BaseComponent component = getBaseComponent();

        // Must run before any tracking: analytics is null until this injection sets it.
        component.injectBaseActivity(this);

        // Subclass injection runs after the base fields are set, and before the ON_CREATE event is
        // tracked.
        onComponentReady(component);

        analytics.trackActivityEvent(this, ActivityEvent.ON_CREATE);

        BootstrapService.startIfNeeded(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        analytics.trackActivityEvent(this, ActivityEvent.ON_DESTROY);
    }

    @Override
    protected void onPause() {
        super.onPause();

        analytics.trackActivityEvent(this, ActivityEvent.ON_PAUSE);
    }

    @Override
    protected void onRestart() {
        // The event is tracked before super here, unlike the other lifecycle callbacks.
        analytics.trackActivityEvent(this, ActivityEvent.ON_RESTART);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        analytics.trackActivityEvent(this, ActivityEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();

        analytics.trackActivityEvent(this, ActivityEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();

        analytics.trackActivityEvent(this, ActivityEvent.ON_STOP);

        // Starts statistics sync each time any activity stops.
        NetworkServiceManager.startSyncStatistics(this);
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Callback called after the base dagger component has been injected. Derived classes may
     * override this to inject the component with their specific dependencies.
     */
    protected void onComponentReady(BaseComponent baseComponent) {
    }

    /**
     * Returns the application-wide component used for injection.
     */
    protected BaseComponent getBaseComponent() {
        // Requires the application class to be HaystackApplication; otherwise the cast throws
        // ClassCastException.
        return ((HaystackApplication) getApplication()).getBaseComponent();
    }
}
