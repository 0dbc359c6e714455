/*
 * Fetches a token from ApiClient.getAccessToken with the argument "short", exposed as a Single
 * that runs on the io scheduler.
 */
package app.haystack.edit;

import app.model.UserToken;

import api.ApiClient;
import api.ApiException;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class ShortProfileFetcher {
    final ApiClient service;

    public ShortProfileFetcher(ApiClient service) {

        this.service = service;
    }

    /**
     * Each call builds a new cached Single. The request runs once per returned Single however
     * often that Single is subscribed, and a new call makes a new request.
     */
    public Single<UserToken> fetchShortProfile() {
        return Single.<UserToken>create(new Single.OnSubscribe<UserToken>() {
            @Override
            public void call(SingleSubscriber<? super UserToken> singleSubscriber) {
                // If the subscriber is already gone when call runs, no request is made and nothing
                // is emitted.
                if (!singleSubscriber.isUnsubscribed()) {
                    try {
                        singleSubscriber.onSuccess(service.getAccessToken("short"));
                    } catch (ApiException e) {
                        singleSubscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).cache();
    }
}
