package app.model;

import F9.e_2;

import S9.a_2;

import android.app.Application;
import android.content.SharedPreferences;

import app.featureflag.FeatureFlagSource;

/**
 * Each get() builds a new AppPreferences; nothing is cached here.
 */
public final class AppPreferencesFactory implements e_2<AppPreferences> {
    private final a_2<Application> appProvider;
    private final a_2<FeatureFlagSource> featureFlagsProvider;
    private final a_2<SharedPreferences> preferencesProvider;

    /**
     * Providers are only read inside get(), never at construction; the argument order differs from
     * the field order.
     */
    public AppPreferencesFactory(a_2<Application> appProvider, a_2<SharedPreferences> preferencesProvider, a_2<FeatureFlagSource> featureFlagsProvider) {
        this.appProvider = appProvider;
        this.preferencesProvider = preferencesProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    public static AppPreferencesFactory create(a_2<Application> appProvider, a_2<SharedPreferences> preferencesProvider, a_2<FeatureFlagSource> featureFlagsProvider) {
        return new AppPreferencesFactory(appProvider, preferencesProvider, featureFlagsProvider);
    }

    /**
     * Builds directly from the given objects without going through the providers.
     */
    public static AppPreferences newInstance(Application application, SharedPreferences sharedPreferences, FeatureFlagSource featureFlagSource) {
        return new AppPreferences(application, sharedPreferences, featureFlagSource);
    }

    @Override
    public AppPreferences get() {
        return newInstance(this.appProvider.get(), this.preferencesProvider.get(), this.featureFlagsProvider.get());
    }
}
