/*
 * Turns blocking AuthApi calls for password rules, sign-in providers, email verification and
 * access tokens into RxJava Singles. Each public method only describes the work. The matching
 * private fetch method runs on subscription, calls the api once and ends the Single with onSuccess
 * or onError.
 */
package app.haystack.edit;

import app.model.AccessTokenResponse;
import app.model.PasswordRule;
import app.model.ProviderIdentity;

import api.ApiException;
import api.AuthApi;

import java.util.List;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

/**
 * Wraps four AuthApi calls. Each body passes the call's result to the subscriber, and an
 * ApiException becomes an error instead. Only loadPasswordRules leaves out the subscribeOn(scheduler) step that
 * the other three apply.
 */
public class ListingsRepository {
    private final AuthApi remote;
    /**
     * Always Schedulers.io(), set in the constructor. Three of the Singles subscribe on it so the
     * blocking api call runs off the caller's thread.
     */
    private final Scheduler scheduler;

    public ListingsRepository(AuthApi remote) {
        this.remote = remote;
        this.scheduler = Schedulers.io();
    }

    /**
     * Without subscribeOn, the blocking getPasswordPatterns call runs on whichever thread
     * subscribes, unless the caller adds its own scheduler.
     */
    public Single<List<PasswordRule>> loadPasswordRules(final String email) {
        return Single.create(new Single.OnSubscribe<List<PasswordRule>>() {
            @Override
            public void call(SingleSubscriber<? super List<PasswordRule>> subscriber) {
                fetchPasswordRules(email, subscriber);
            }
        });
    }

    /**
     * Emits the provider identities that the api returns for the email.
     */
    public Single<List<ProviderIdentity>> loadAccessProviders(final String email) {
        return Single.create(new Single.OnSubscribe<List<ProviderIdentity>>() {
            @Override
            public void call(SingleSubscriber<? super List<ProviderIdentity>> subscriber) {
                fetchAccessProviders(email, subscriber);
            }
        }).subscribeOn(scheduler);
    }

    /**
     * The email is sent to AuthApi.requestEmailVerification; the emitted Boolean is
     * that call's result.
     */
    public Single<Boolean> requestEmailVerification(final String email) {
        return Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> subscriber) {
                fetchEmailVerification(email, subscriber);
            }
        }).subscribeOn(scheduler);
    }

    /**
     * The credentials id is passed unchanged to AuthApi.requestAccessToken.
     */
    public Single<AccessTokenResponse> requestAccessToken(final String credentialsId) {
        return Single.create(new Single.OnSubscribe<AccessTokenResponse>() {
            @Override
            public void call(SingleSubscriber<? super AccessTokenResponse> subscriber) {
                fetchAccessToken(credentialsId, subscriber);
            }
        }).subscribeOn(scheduler);
    }

    /**
     * Only ApiException is caught here. Any other exception thrown by the api escapes this method
     * and is not turned into onError by it.
     */
    private void fetchPasswordRules(String email, SingleSubscriber<? super List<PasswordRule>> subscriber) {
        try {
            subscriber.onSuccess(remote.getPasswordPatterns(email));
        } catch (ApiException e) {
            subscriber.onError(e);
        }
    }

    private void fetchAccessProviders(String email,
                            SingleSubscriber<? super List<ProviderIdentity>> subscriber) {
        try {
            subscriber.onSuccess(remote.getAccessProviders(email));
        } catch (ApiException e) {
            subscriber.onError(e);
        }
    }

    private void fetchEmailVerification(String email, SingleSubscriber<? super Boolean> subscriber) {
        try {
            subscriber.onSuccess(remote.requestEmailVerification(email));
        } catch (ApiException e) {
            subscriber.onError(e);
        }
    }

    private void fetchAccessToken(String credentialsId, SingleSubscriber<? super AccessTokenResponse> subscriber) {
        try {
            subscriber.onSuccess(remote.requestAccessToken(credentialsId));
        } catch (ApiException e) {
            subscriber.onError(e);
        }
    }
}
