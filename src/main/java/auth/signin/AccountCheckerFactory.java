/*
 * Dagger factory that builds an AccountChecker from a Provider of ListingsRepository; create only
 * wraps the provider, and get asks it for a repository on each call.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import javax.inject.Provider;

public final class AccountCheckerFactory implements Factory<AccountChecker> {
    private final Provider<ListingsRepository> api;

    public AccountCheckerFactory(Provider<ListingsRepository> api) {
        this.api = api;
    }

    public static AccountCheckerFactory create(Provider<ListingsRepository> api) {
        return new AccountCheckerFactory(api);
    }

    public static AccountChecker newInstance(ListingsRepository api) {
        return new AccountChecker(api);
    }

    @Override
    public AccountChecker get() {
        // A new AccountChecker is built on every call, and nothing is cached here.
        return newInstance(this.api.get());
    }
}
