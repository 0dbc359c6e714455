package app.haystack.edit;

import app.model.AccessTokenResponse;
import app.model.PasswordRule;
import app.model.ProviderIdentity;

import api.ApiException;
import api.AuthApi;

import java.util.List;

import vc.h_2;
import vc.i_2;
import vc.k_2;

/**
 * Wraps four AuthApi calls. Each body passes the call's result to the subscriber, and an
 * ApiException becomes an error instead. Only loadDetails leaves out the v(scheduler) step that
 * the other three apply.
 */
public class ListingsRepository {
    private final AuthApi remote;
    private final h_2 scheduler;

    public ListingsRepository(AuthApi remote) {
        this.remote = remote;
        // Fixed at construction and shared by every load in this instance.
        this.scheduler = Kc.a_2.c();
    }

    public i_2<List<PasswordRule>> loadDetails(final String email) {
        return i_2.c(new i_2.i_3<List<PasswordRule>>() {
            @Override
            public void d(k_2<? super List<PasswordRule>> subscriber) {
                fetchDetails(email, subscriber);
            }
        });
    }

    public i_2<List<ProviderIdentity>> loadItems(final String email) {
        return i_2.c(new i_2.i_3<List<ProviderIdentity>>() {
            @Override
            public void d(k_2<? super List<ProviderIdentity>> subscriber) {
                fetchItems(email, subscriber);
            }
        }).v(scheduler);
    }

    /**
     * The value is sent as the email address to requestEmailVerification; the emitted Boolean is
     * that call's result.
     */
    public i_2<Boolean> loadFlag(final String value) {
        return i_2.c(new i_2.i_3<Boolean>() {
            @Override
            public void d(k_2<? super Boolean> subscriber) {
                fetchFlag(value, subscriber);
            }
        }).v(scheduler);
    }

    /**
     * The id goes to requestAccessToken, and the token response is emitted unchanged.
     */
    public i_2<AccessTokenResponse> loadStatus(final String credentialsId) {
        return i_2.c(new i_2.i_3<AccessTokenResponse>() {
            @Override
            public void d(k_2<? super AccessTokenResponse> subscriber) {
                fetchStatus(credentialsId, subscriber);
            }
        }).v(scheduler);
    }

    private void fetchDetails(String email, k_2<? super List<PasswordRule>> subscriber) {
        try {
            subscriber.c(remote.getPasswordPatterns(email));
        } catch (ApiException e) {
            subscriber.b(e);
        }
    }

    private void fetchItems(String email,
                            k_2<? super List<ProviderIdentity>> subscriber) {
        try {
            subscriber.c(remote.getAccessProviders(email));
        } catch (ApiException e) {
            subscriber.b(e);
        }
    }

    private void fetchFlag(String email, k_2<? super Boolean> subscriber) {
        try {
            subscriber.c(remote.requestEmailVerification(email));
        } catch (ApiException e) {
            subscriber.b(e);
        }
    }

    private void fetchStatus(String credentialsId, k_2<? super AccessTokenResponse> subscriber) {
        try {
            subscriber.c(remote.requestAccessToken(credentialsId));
        } catch (ApiException e) {
            subscriber.b(e);
        }
    }
}
