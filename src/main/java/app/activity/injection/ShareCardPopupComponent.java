/*
 * Dagger AndroidInjector for ShareCardPopupActivity, with a nested factory interface that builds
 * one injector per activity instance.
 */
package app.activity.injection;

import com.alviRel.haystack.activities.ShareCardPopupActivity;
import dagger.android.AndroidInjector;

public interface ShareCardPopupComponent
        extends AndroidInjector<ShareCardPopupActivity> {
    interface ShareCardPopupComponentBuilder
            extends AndroidInjector.Factory<ShareCardPopupActivity> {
    }
}
