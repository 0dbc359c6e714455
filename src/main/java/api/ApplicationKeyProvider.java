/*
 * Dagger factory that supplies the server base URL string, resolved by ServerUrls from the
 * Application. checkNotNullFromProvides throws if that URL is null, so consumers never receive
 * null.
 */
package api;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationKeyProvider implements Factory<String> {
    private final Provider<Application> application;

    public ApplicationKeyProvider(Provider<Application> provider) {
        application = provider;
    }

    public static ApplicationKeyProvider create(Provider<Application> provider) {
        return new ApplicationKeyProvider(provider);
    }

    public static String newInstance(Application application) {
        // The URL is computed again on every get; nothing is cached here.
        return Preconditions.checkNotNullFromProvides(ServerUrls.INSTANCE.getBaseUrl(application));
    }

    @Override
    public String get() {
        return ApplicationKeyProvider.newInstance(application.get());
    }
}
