/*
 * Dagger factory for GoogleProvider. Each get() resolves the Application and ActivityLauncher
 * providers and passes them, with the module, to provideAppProvider. That method calls
 * SignInModule.googleProvider and throws NullPointerException when the module returns null.
 */
package app.signin2;

import app.ui.ActivityLauncher;

import android.app.Application;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppProviderFactory implements Factory<GoogleProvider> {
    /**
     * The same module instance serves every get().
     */
    private final SignInModule module;

    private final Provider<Application> application;

    private final Provider<ActivityLauncher> activityLauncher;

    public AppProviderFactory(SignInModule module, Provider<Application> application,
            Provider<ActivityLauncher> activityLauncher) {
        this.module = module;
        this.application = application;
        this.activityLauncher = activityLauncher;
    }

    @Override
    public GoogleProvider get() {
        // Both dependencies are resolved again on each call, and nothing is cached in this class.
        return provideAppProvider(module, application.get(), activityLauncher.get());
    }

    public static AppProviderFactory create(SignInModule module, Provider<Application> application,
            Provider<ActivityLauncher> activityLauncher) {
        return new AppProviderFactory(module, application, activityLauncher);
    }

    public static GoogleProvider provideAppProvider(SignInModule module, Application application,
            ActivityLauncher activityLauncher) {
        // Argument order follows module.googleProvider: the Application first, then the launcher.
        return Preconditions.checkNotNullFromProvides(module.googleProvider(application, activityLauncher));
    }
}
