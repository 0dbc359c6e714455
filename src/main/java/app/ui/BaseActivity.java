package app.ui;

import android.os.Bundle;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Base for screens whose fragments are injected through dagger-android: the activity's injector
 * sets androidInjector (DependencyInjector.setAndroidInjector), and the fragments find it here.
 */
public abstract class BaseActivity extends app.activity.injection.BaseActivity implements HasAndroidInjector {

    DispatchingAndroidInjector<Object> androidInjector;

    public BaseActivity(final String screenName) {
        super(screenName);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injected before super.onCreate so the injector is ready when restored fragments ask for
        // it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
