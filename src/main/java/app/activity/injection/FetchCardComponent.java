/*
 * Dagger AndroidInjector for FetchCardActivity, with a nested factory interface that builds one
 * injector per activity instance.
 */
package app.activity.injection;

import com.alviRel.haystack.activities.FetchCardActivity;
import dagger.android.AndroidInjector;

public interface FetchCardComponent
        extends AndroidInjector<FetchCardActivity> {
    interface FetchCardComponentBuilder
            extends AndroidInjector.Factory<FetchCardActivity> {
    }
}
