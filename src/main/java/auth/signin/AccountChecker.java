/*
 * Requests email verification through ListingsRepository and delivers the Boolean result or error
 * on the Android main thread; observeOn moves only the delivery, not where the request itself
 * runs.
 */
package auth.signin;

import app.haystack.edit.ListingsRepository;

import rx.Single;

import rx.android.schedulers.AndroidSchedulers;

public class AccountChecker {
    private final ListingsRepository api;

    public AccountChecker(ListingsRepository api) {
        this.api = api;
    }

    public Single<Boolean> checkAccount(String email) {
        // Passes email unchanged to api.requestEmailVerification, then applies observeOn with AndroidSchedulers.mainThread().
        return api.requestEmailVerification(email).observeOn(AndroidSchedulers.mainThread());
    }
}
