package auth.signin;

import app.haystack.edit.ListingsRepository;

import vc.i_2;

import yc.a_2;

public class AccountChecker {
    private final ListingsRepository api;

    public AccountChecker(ListingsRepository api) {
        this.api = api;
    }

    public i_2<Boolean> checkAccount(String email) {
        // Passes email unchanged to api.loadFlag, then applies o with a_2.b().
        return api.loadFlag(email).o(a_2.b());
    }
}
