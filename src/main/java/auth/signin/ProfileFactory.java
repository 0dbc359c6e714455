package auth.signin;

import dagger.internal.Factory;

import app.account.UserSessionManager;

import javax.inject.Provider;

/**
 * Takes auth.signin.ListingRepository, not app.haystack.edit.ListingsRepository; the two names
 * differ by one letter.
 */
public final class ProfileFactory implements Factory<NewEmailValidator> {
    private final Provider<ListingRepository> configProvider;
    private final Provider<UserSessionManager> provider;

    public ProfileFactory(Provider<UserSessionManager> provider, Provider<ListingRepository> configProvider) {
        this.provider = provider;
        this.configProvider = configProvider;
    }

    public static ProfileFactory create(Provider<UserSessionManager> provider, Provider<ListingRepository> configProvider) {
        return new ProfileFactory(provider, configProvider);
    }

    public static NewEmailValidator newInstance(UserSessionManager session, ListingRepository configProvider) {
        return new NewEmailValidator(session, configProvider);
    }

    /**
     * Builds a new NewEmailValidator on each call, passing session first, then configProvider.
     */
    @Override
    public NewEmailValidator get() {
        return newInstance(this.provider.get(), this.configProvider.get());
    }
}
