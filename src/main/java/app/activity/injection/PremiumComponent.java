/*
 * Dagger AndroidInjector for PremiumActivity, with a nested factory interface that builds one
 * injector per activity instance.
 */
package app.activity.injection;

import com.alviRel.haystack.activities.PremiumActivity;
import dagger.android.AndroidInjector;

public interface PremiumComponent
        extends AndroidInjector<PremiumActivity> {
    interface PremiumComponentBuilder
            extends AndroidInjector.Factory<PremiumActivity> {
    }
}
