package app.activity.injection;

import com.alviRel.haystack.activities.PremiumActivity;

/**
 * Typed to PremiumActivity; the nested builder takes the same type argument.
 */
public interface PremiumComponent
        extends D9.b_2<PremiumActivity> {
    interface PremiumComponentBuilder
            extends D9.b_2.a_2<PremiumActivity> {
    }
}
