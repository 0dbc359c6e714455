package app.activity.injection;

import F9.e_2;
import F9.h_2;

import android.content.Context;

import com.alviRel.haystack.activities.ShareCardPopupActivity;

public final class ShareCardPopupContextModule implements e_2<Context> {

    public static Context provideContext(ShareCardPopupActivity target) {
        // The context comes from the given activity through NetworkModule's companion provider.
        return h_2.e(NetworkModule.Companion.provideActivityContext(target));
    }
}
