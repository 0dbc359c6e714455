/*
 * Wraps blocking ApiClient place lookups as Observables: address predictions for a query near a
 * location, and geocoding from an address or from a coordinate pair. Each Observable emits one
 * value and completes, or errors with the ApiException, and runs its call on the io scheduler.
 */
package app.haystack.edit;

import android.location.Location;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import api.ApiClient;
import api.ApiException;

import app.account.NamedLocation;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PlacesApiClient {
    private final ApiClient service;

    public PlacesApiClient(ApiClient service) {
        this.service = service;
    }

    public Observable<List<String>> findNearbyAddresses(final String query, final Location location) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    // TextUtils.isEmpty is true for both null and empty text, so either query
                    // emits an empty list and skips the service call.
                    subscriber.onNext(TextUtils.isEmpty(query) ? Collections.<String>emptyList() : service.getPlacePredictions(query, location));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The address string is passed to service.geocode as given.
     */
    public Observable<NamedLocation> geocode(final String address) {
        return Observable.create(new Observable.OnSubscribe<NamedLocation>() {
            @Override
            public void call(Subscriber<? super NamedLocation> subscriber) {
                try {
                    subscriber.onNext(service.geocode(address));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Only the first two elements are read and joined as "first,second", so {52.5, 13.4} becomes
     * "52.5,13.4". An array with fewer than two elements throws inside call, outside the
     * ApiException catch.
     */
    public Observable<NamedLocation> geocodeCoordinates(final double[] coordinates) {
        return Observable.create(new Observable.OnSubscribe<NamedLocation>() {
            @Override
            public void call(Subscriber<? super NamedLocation> subscriber) {
                try {
                    subscriber.onNext(service.geocode(coordinates[0] + "," + coordinates[1]));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
