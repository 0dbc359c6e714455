/*
 * Declares a Dagger module that registers a subcomponent whose injector supplies the dependencies
 * of ShareCardPopupActivity through dagger.android.
 */
package com.alviRel.haystack.activities;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ShareCardPopupModule_ShareCardPopupActivity.ShareCardPopupActivitySubcomponent.class)
public abstract class ShareCardPopupModule_ShareCardPopupActivity {

    @Subcomponent
    public interface ShareCardPopupActivitySubcomponent extends AndroidInjector<ShareCardPopupActivity> {
        /**
         * dagger.android uses this builder to create the subcomponent for a specific activity
         * instance before it injects it.
         */
        @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<ShareCardPopupActivity> {}
    }

}
