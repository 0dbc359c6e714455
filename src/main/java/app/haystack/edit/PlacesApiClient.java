package app.haystack.edit;

import android.location.Location;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import api.ApiClient;
import api.ApiException;

import app.account.NamedLocation;

import vc.e_2;
import vc.l_2;

/**
 * Each method wraps one ApiClient lookup. The body passes the result to the subscriber and then
 * completes; an ApiException goes to the subscriber as an error. Any other exception is not caught
 * here.
 */
public class PlacesApiClient {
    private final ApiClient service;

    public PlacesApiClient(ApiClient service) {
        this.service = service;
    }

    /**
     * An empty or null query yields an empty list without calling the service.
     */
    public e_2<List<String>> findNearbyAddresses(final String query, final Location location) {
        return e_2.o(new e_2.a_2<List<String>>() {
            @Override
            public void d(l_2<? super List<String>> subscriber) {
                try {
                    subscriber.f(TextUtils.isEmpty(query) ? Collections.<String>emptyList() : service.fetchNearbyMaps(query, location));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c());
    }

    public e_2<NamedLocation> geocode(final String address) {
        return e_2.o(new e_2.a_2<NamedLocation>() {
            @Override
            public void d(l_2<? super NamedLocation> subscriber) {
                try {
                    subscriber.f(service.fetchMap(address));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c());
    }

    /**
     * Needs at least two entries; index 0 and index 1 are joined with a comma. For example, {51.5,
     * -0.12} is sent as "51.5,-0.12". A shorter array throws outside the ApiException handler.
     */
    public e_2<NamedLocation> geocodeCoordinates(final double[] coordinates) {
        return e_2.o(new e_2.a_2<NamedLocation>() {
            @Override
            public void d(l_2<? super NamedLocation> subscriber) {
                try {
                    subscriber.f(service.fetchMap(coordinates[0] + "," + coordinates[1]));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c());
    }
}
