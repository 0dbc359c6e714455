/*
 * Builds AppPreferences instances for dependency injection from three providers. get() asks each
 * provider for a value on every call and constructs a new AppPreferences, so this class caches
 * nothing. The static create and newInstance methods let wiring code build the factory or the
 * object directly. Arguments run in the order application, preferences, feature flags, which
 * differs from the field declaration order.
 */
package app.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.app.Application;
import android.content.SharedPreferences;

import app.featureflag.FeatureFlagSource;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final Provider<Application> appProvider;
    private final Provider<FeatureFlagSource> featureFlagsProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public AppPreferencesFactory(Provider<Application> appProvider, Provider<SharedPreferences> preferencesProvider, Provider<FeatureFlagSource> featureFlagsProvider) {
        this.appProvider = appProvider;
        this.preferencesProvider = preferencesProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    public static AppPreferencesFactory create(Provider<Application> appProvider, Provider<SharedPreferences> preferencesProvider, Provider<FeatureFlagSource> featureFlagsProvider) {
        return new AppPreferencesFactory(appProvider, preferencesProvider, featureFlagsProvider);
    }

    public static AppPreferences newInstance(Application application, SharedPreferences sharedPreferences, FeatureFlagSource featureFlagSource) {
        return new AppPreferences(application, sharedPreferences, featureFlagSource);
    }

    @Override
    public AppPreferences get() {
        // Each call yields a separate AppPreferences. Whether the instances share the same
        // underlying objects depends on what the providers return.
        return newInstance(this.appProvider.get(), this.preferencesProvider.get(), this.featureFlagsProvider.get());
    }
}
