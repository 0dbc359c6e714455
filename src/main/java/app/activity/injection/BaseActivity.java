/*
 * Base activity that requires a non-null screen name. In onCreate, after the superclass runs, it
 * fetches the app-wide AppComponent from the Application and passes it to injectComponent, then
 * hands itself to BootstrapService.startIfNeeded.
 */
package app.activity.injection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alviRel.haystack.services.BootstrapService;

import app.util2.Preconditions;
import app.di.HasAppComponent;
import app.di.AppComponent;

public abstract class BaseActivity extends AppCompatActivity {

    private final String screenName;

    public BaseActivity(final String screenName) {
        Preconditions.requireNonNull(screenName,
                "screenName was null");
        this.screenName = screenName;
    }

    @Override
    protected void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectComponent(createComponent());

        // Start the BootstrapService
        BootstrapService.startIfNeeded(this);
    }

    public String getScreenName() {
        return screenName;
    }

    protected AppComponent createComponent() {
        // The Application must implement HasAppComponent, or this cast throws ClassCastException
        // on the first onCreate.
        final HasAppComponent component = (HasAppComponent) getApplication();
        return component.getAppComponent();
    }

    /**
     * Does nothing by default, so a subclass that never overrides it gets no injection from
     * onCreate.
     */
    protected void injectComponent(
            final AppComponent component) {
    }
}
