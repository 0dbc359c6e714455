package app.signin2;

import app.ui.ActivityLauncher;

import android.app.Application;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

/**
 * Supplies the GoogleProvider that the module builds from the Application and the
 * ActivityLauncher.
 */
public final class AppProviderFactory implements F9.e_2<GoogleProvider> {
    private final SignInModule module;

    private final S9.a_2<Application> application;

    private final S9.a_2<ActivityLauncher> activityLauncher;

    public AppProviderFactory(SignInModule module, S9.a_2<Application> application,
            S9.a_2<ActivityLauncher> activityLauncher) {
        this.module = module;
        this.application = application;
        this.activityLauncher = activityLauncher;
    }

    @Override
    public GoogleProvider get() {
        // Both dependencies are resolved on every call, before the module call.
        return provideAppProvider(module, application.get(), activityLauncher.get());
    }

    public static AppProviderFactory create(SignInModule module, S9.a_2<Application> application,
            S9.a_2<ActivityLauncher> activityLauncher) {
        return new AppProviderFactory(module, application, activityLauncher);
    }

    public static GoogleProvider provideAppProvider(SignInModule module, Application application,
            ActivityLauncher activityLauncher) {
        return F9.h_2.e(module.googleProvider(application, activityLauncher));
    }
}
