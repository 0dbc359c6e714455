/*
 * Fetches the user token from the Client on the io scheduler and exposes it as a cached RxJava
 * Single.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.model.UserToken;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class UserService {
    final Client client;

    public UserService(Client client) {
        this.client = client;
    }

    /**
     * Each call builds a new cached Single: the fetch runs on its first subscription, and later
     * subscribers to that same Single get the same token or error without another fetch.
     */
    public Single<UserToken> getUserToken() {
        return Single.create(new Single.OnSubscribe<UserToken>() {
            @Override
            public void call(SingleSubscriber<? super UserToken> singleSubscriber) {
                // Skips the blocking client call if the subscriber has already unsubscribed; only
                // ClientException is turned into onError.
                if (!singleSubscriber.isUnsubscribed()) {
                    try {
                        singleSubscriber.onSuccess(client.fetchUserToken("short"));
                    } catch (ClientException e) {
                        singleSubscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).cache();
    }
}
