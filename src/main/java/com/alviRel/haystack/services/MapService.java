/*
 * Wraps blocking Client address lookups in Observables that run on the io scheduler: place
 * suggestions for a query, forward geocoding of an address string, and reverse geocoding of a
 * coordinate pair. No Observable here is cached, so each subscriber triggers its own request. A
 * ClientException becomes onError.
 */
package com.alviRel.haystack.services;

import android.location.Location;
import android.text.TextUtils;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.data.Address;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MapService {
    private final Client client;

    public MapService(Client client) {
        this.client = client;
    }

    public Observable<List<String>> getPlaceSuggestions(String query, Location userLocation) {
        return Observable.create((Observable.OnSubscribe<List<String>>) subscriber -> {
            try {
                // An empty or null query emits an empty list without calling the client.
                List<String> result = TextUtils.isEmpty(query) ? Collections.emptyList() : client.fetchAddressSuggestions(query, userLocation);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (ClientException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Address> geocodeAddress(String address) {
        return Observable.create((Observable.OnSubscribe<Address>) subscriber -> {
            try {
                Address result = client.fetchAddress(address);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (ClientException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Address> reverseGeocode(double[] latLng) {
        return Observable.create((Observable.OnSubscribe<Address>) subscriber -> {
            try {
                // Reverse geocoding reuses fetchAddress with elements 0 and 1 joined by a comma;
                // for example {52.5, 13.4} becomes "52.5,13.4". The array must have at least two
                // elements.
                Address result = client.fetchAddress(String.valueOf(latLng[0]) + "," + String.valueOf(latLng[1]));
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (ClientException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
