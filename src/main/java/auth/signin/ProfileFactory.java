package auth.signin;

import F9.e_2;

import app.account.UserSessionManager;

import S9.a_2;

/**
 * Takes auth.signin.ListingRepository, not app.haystack.edit.ListingsRepository; the two names
 * differ by one letter.
 */
public final class ProfileFactory implements e_2<NewEmailValidator> {
    private final a_2<ListingRepository> configProvider;
    private final a_2<UserSessionManager> provider;

    public ProfileFactory(a_2<UserSessionManager> provider, a_2<ListingRepository> configProvider) {
        this.provider = provider;
        this.configProvider = configProvider;
    }

    public static ProfileFactory create(a_2<UserSessionManager> provider, a_2<ListingRepository> configProvider) {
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
