package app.haystack.edit;

import app.model.UserToken;

import api.ApiClient;
import api.ApiException;

import vc.i_2;
import vc.k_2;

public class ShortProfileFetcher {
    final ApiClient service;

    public ShortProfileFetcher(ApiClient service) {

        this.service = service;
    }

    public i_2<UserToken> fetchShortProfile() {
        return i_2.<UserToken>c(new i_2.i_3<UserToken>() {
            @Override
            public void d(k_2<? super UserToken> singleSubscriber) {
                if (!singleSubscriber.d()) {
                    try {
                        // Asks the API for the "short" display form. Only ApiException is routed
                        // to the subscriber as an error.
                        singleSubscriber.c(service.setDisplayLength("short"));
                    } catch (ApiException e) {
                        singleSubscriber.b(e);
                    }
                }
            }
        }).v(Kc.a_2.c()).b();
    }
}
