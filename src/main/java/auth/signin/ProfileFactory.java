/*
 * Dagger factory for NewEmailValidator, built from a UserSessionManager and a ListingRepository
 * taken from two providers. create and the constructor take session first, then listingRepository;
 * the fields are declared in the other order, which has no effect.
 */
package auth.signin;

import dagger.internal.Factory;

import app.account.UserSessionManager;

import javax.inject.Provider;

public final class ProfileFactory implements Factory<NewEmailValidator> {
    private final Provider<ListingRepository> listingRepository;
    private final Provider<UserSessionManager> session;

    public ProfileFactory(Provider<UserSessionManager> session, Provider<ListingRepository> listingRepository) {
        this.session = session;
        this.listingRepository = listingRepository;
    }

    public static ProfileFactory create(Provider<UserSessionManager> session, Provider<ListingRepository> listingRepository) {
        return new ProfileFactory(session, listingRepository);
    }

    /**
     * Static route for building from ready-made values, bypassing both providers.
     */
    public static NewEmailValidator newInstance(UserSessionManager session, ListingRepository listingRepository) {
        return new NewEmailValidator(session, listingRepository);
    }

    /**
     * Builds a new NewEmailValidator on each call, passing session first, then listingRepository.
     */
    @Override
    public NewEmailValidator get() {
        return newInstance(this.session.get(), this.listingRepository.get());
    }
}
