package app.activity.injection;

import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import dagger.android.AndroidInjector;

/**
 * Typed to YourNotAnAdminActivity; the nested builder takes the same type argument.
 */
public interface YourNotAnAdminComponent
        extends AndroidInjector<YourNotAnAdminActivity> {
    interface YourNotAnAdminComponentBuilder
            extends AndroidInjector.Factory<YourNotAnAdminActivity> {
    }
}
