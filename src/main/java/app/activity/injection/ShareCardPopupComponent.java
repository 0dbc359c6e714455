package app.activity.injection;

import com.alviRel.haystack.activities.ShareCardPopupActivity;

/**
 * Typed to ShareCardPopupActivity; the nested builder takes the same type argument.
 */
public interface ShareCardPopupComponent
        extends D9.b_2<ShareCardPopupActivity> {
    interface ShareCardPopupComponentBuilder
            extends D9.b_2.a_2<ShareCardPopupActivity> {
    }
}
