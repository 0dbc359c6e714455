package app.ui;

import dagger.android.DispatchingAndroidInjector;

public final class DependencyInjector {
    /**
     * Assigns the field directly. Must run before the activity uses androidInjector.
     */
    public static void setAndroidInjector(BaseActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
