package app.ui;

import dagger.android.DispatchingAndroidInjector;

public final class DependencyInjector {
    /**
     * Assigns the field directly. Must run before the activity uses dependency.
     */
    public static void setDependency(BaseActivity instance, DispatchingAndroidInjector<Object> dependency) {
        instance.dependency = dependency;
    }
}
