package app.activity.injection;

import com.alviRel.haystack.activities.FetchCardActivity;

/**
 * Typed to FetchCardActivity; the nested builder takes the same type argument.
 */
public interface FetchCardComponent
        extends D9.b_2<FetchCardActivity> {
    interface FetchCardComponentBuilder
            extends D9.b_2.a_2<FetchCardActivity> {
    }
}
