/*
 * Dagger factory supplying a Context for ShareCardPopupActivity. Each get() takes the activity
 * from the provider and passes it to provideContext, which delegates to
 * NetworkModule.Companion.provideActivityContext and throws NullPointerException if that returns
 * null.
 */
package app.activity.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.alviRel.haystack.activities.ShareCardPopupActivity;

public final class ShareCardPopupContextModule implements Factory<Context> {

    /**
     * Resolved again on every get(), so the Context follows whichever activity the provider
     * yields.
     */
    private final Provider<ShareCardPopupActivity> targetProvider;

    public ShareCardPopupContextModule(Provider<ShareCardPopupActivity> targetProvider) {
        this.targetProvider = targetProvider;
    }

    @Override
    public Context get() {
        return provideContext(targetProvider.get());
    }

    public static Context provideContext(ShareCardPopupActivity target) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideActivityContext(target));
    }
}
