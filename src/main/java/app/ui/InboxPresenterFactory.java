/*
 * Supplies FallbackSupport to a Dagger graph from a UserSessionManager provider; the static create
 * and newInstance let component code build the factory or an instance directly.
 */
package app.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.account.UserSessionManager;

/**
 * Dagger factory: get() builds a new FallbackSupport each call from the current session manager.
 */
public final class InboxPresenterFactory implements Factory<FallbackSupport> {
    private final Provider<UserSessionManager> provider;

    public InboxPresenterFactory(Provider<UserSessionManager> provider) {
        this.provider = provider;
    }

    public static InboxPresenterFactory create(Provider<UserSessionManager> provider) {
        return new InboxPresenterFactory(provider);
    }

    public static FallbackSupport newInstance(UserSessionManager sessionManager) {
        return new FallbackSupport(sessionManager);
    }

    @Override
    public FallbackSupport get() {
        return newInstance(provider.get());
    }
}
