/*
 * Geocodes a free-text address into an Address through the Google Maps geocoding web service.
 * geocodeAddress checks connectivity through the injected ConnectionState, sends a GET with the
 * URL-encoded address, reads the body with readStream and parses the first result's coordinates
 * and formatted address. Network failures and unreadable bodies become NoConnectionException. JSON
 * problems are logged and produce a null Address.
 */
package com.alviRel.haystack.communication;

import api.ConnectionState;
import api.HttpMethod;
import com.alviRel.haystack.data.Address;
import com.alviRel.haystack.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.exceptions.Exceptions;

public class GoogleMapsAPI {

    private final ConnectionState connectivityManager;

    public GoogleMapsAPI(ConnectionState connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public Address geocodeAddress(String rawAddress) throws NoConnectionException {
        // Connectivity is checked before any encoding or network work, so an offline call fails at
        // once without opening a connection.
        if (!connectivityManager.isConnected()) {
            throw new NoConnectionException();
        }
        String encodedAddress;
        URL url;
        try {
            // Encoding keeps spaces and ampersands from breaking the query string, for example "1
            // Main St" becomes "1+Main+St".
            encodedAddress = URLEncoder.encode(rawAddress, "UTF-8");
            url = new URL("https://maps.google.com/maps/api/geocode/json?address=" + encodedAddress + "&sensor=false");
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            // Exceptions.propagate rethrows these checked exceptions as unchecked ones, so callers
            // see no extra checked types beyond NoConnectionException.
            throw Exceptions.propagate(e);
        }
        String response;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(HttpMethod.GET.toString());
            // Any IOException from opening, sending or reading is caught below and reported as
            // NoConnectionException.
            response = readStream(urlConnection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            throw new NoConnectionException();
        }
        // readStream returns null when reading fails partway, and that case is treated like a lost
        // connection.
        if (response == null) {
            throw new NoConnectionException();
        }
        Address result = null;

        try {
            JSONObject json = new JSONObject(response);
            // Only the first result is used. An empty "results" array makes getJSONObject(0) throw
            // JSONException, which the catch below turns into a null return.
            double longitude = ((JSONArray) json.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            double latitude  = ((JSONArray) json.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
            String address = ((JSONArray) json.get("results")).getJSONObject(0).getString("formatted_address");
            Logger.debug("Coords = " + longitude + ", " + latitude);
            // Address takes latitude before longitude, the reverse of the order used in the debug
            // log above.
            result = new Address(address, latitude, longitude);
        } catch (JSONException e) {
            Logger.errorWithThrowable("", e);
        }

        return result;
    }

    /**
     * Reads the whole body as lines joined by "\n", using the platform default charset. A read
     * error is logged and null is returned. The stream is closed on every path.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                Logger.errorWithThrowable("Exception while converting stream to string", e);
                return null;
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger.errorWithThrowable("Exception when closing stream", e);
            }
        }
        return sb.toString();
    }
}
