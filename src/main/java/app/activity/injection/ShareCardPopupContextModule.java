package app.activity.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.alviRel.haystack.activities.ShareCardPopupActivity;

public final class ShareCardPopupContextModule implements Factory<Context> {

    public static Context provideContext(ShareCardPopupActivity target) {
        // The context comes from the given activity through NetworkModule's companion provider.
        return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideActivityContext(target));
    }
}
