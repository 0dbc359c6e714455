package auth.signin;

import F9.e_2;

import app.haystack.edit.ListingsRepository;

import S9.a_2;

/**
 * Builds a new AccountChecker on every get call from the current ListingsRepository.
 */
public final class AccountCheckerFactory implements e_2<AccountChecker> {
    private final a_2<ListingsRepository> api;

    public AccountCheckerFactory(a_2<ListingsRepository> api) {
        this.api = api;
    }

    public static AccountCheckerFactory create(a_2<ListingsRepository> api) {
        return new AccountCheckerFactory(api);
    }

    public static AccountChecker newInstance(ListingsRepository api) {
        return new AccountChecker(api);
    }

    @Override
    public AccountChecker get() {
        return newInstance(this.api.get());
    }
}
