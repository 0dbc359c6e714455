package app.activity.injection;

import com.alviRel.haystack.activities.YourNotAnAdminActivity;

/**
 * Typed to YourNotAnAdminActivity; the nested builder takes the same type argument.
 */
public interface YourNotAnAdminComponent
        extends D9.b_2<YourNotAnAdminActivity> {
    interface YourNotAnAdminComponentBuilder
            extends D9.b_2.a_2<YourNotAnAdminActivity> {
    }
}
