package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.ExceptionUtils;
import app.util2.JsonUtils;
import com.alviRel.haystack.utils.Logger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the body returned from a server request. It includes the JSON-encoded
 * response body, and defines the values in the {@code Status}, {@code Title}, {@code Message} and
 * {@code Details} properties. Note that the properties are used to represent success as well as any
 * errors.
 */
public class ServerResponse {
    private String body;
    private int status;
    private String title;
    private String message;
    /**
     * Holds whatever "Details" contained: JSONObject, JSONArray or a plain value.
     */
    private Object details = null;

    public ServerResponse(int statusCode, String responseBody) {
        body = responseBody;
        status = statusCode;

        // With no body, status stays the HTTP code and title, message and details stay null.
        if (responseBody == null || responseBody.length() == 0) {
            Logger.error("Server returned empty body");
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject(responseBody);
            json = JsonUtils.decodeObject(json);

            // A "Status" field overrides the HTTP code. For example, HTTP 200 with {"Status":401}
            // makes checkStatus throw UnauthorisedException.
            if (json.has("Status")) {
                status = json.getInt("Status");
            }

            if (json.has("Title")) {
                title = json.getString("Title");
            }

            if (json.has("Message")) {
                message = json.getString("Message");
            }

            if (json.has("Details")) {
                details = json.get("Details");
            }

        } catch (JSONException e) {
            // Fields read before the failure keep their values; the rest keep their defaults.
            Logger.errorWithThrowable("The server response: " + responseBody, e);
        }
    }

    /**
     * If the "Details" property contains a JSON array, this method returns it. Otherwise a
     * ParsingException is thrown.
     */
    public JSONArray getDetailsArray() throws ParsingException {
        if (details == null) {
            throw new ParsingException("Details array was null");
        }
        // Exact class comparison, so a JSONArray subclass is reported as not an array.
        if (details.getClass() != JSONArray.class) {
            throw new ParsingException("Details was not an array");
        }
        return (JSONArray)details;
    }

    /**
     * If the "Details" property contains a JSON object, this method returns it. Otherwise a
     * ParsingException is thrown.
     */
    public JSONObject getDetailsObject() throws ParsingException {
        if (details == null) {
            throw new ParsingException("Details object was null");
        }

        if (details.getClass() != JSONObject.class) {
            throw new ParsingException("Details was not an object");
        }

        return (JSONObject)details;
    }

    /**
     * Validates the status of the response. The following exceptions will be thrown:
     *
     * <li> {@code (status code between 200 and 299)} No exception is thrown
     *
     * <li> {@code 401} - UnauthorisedException is thrown
     *
     * <li> {@code 503} - MaintenanceException is thrown
     *
     * <li> {@code Any other non-success code} - ServerErrorException is thrown
     */
    public void checkStatus() throws UnauthorisedException, MaintenanceException, ServerErrorException {
        // Return if the status determines success
        if (status >= 200 && status < 300) {
            return;
        }

        // Otherwise throw an exception
        if (status == 401) {
            UnauthorisedException e = new UnauthorisedException(message);
            ExceptionUtils.trimStackTrace(e, 1);
            throw e;

        } else if (status == 503) {
            MaintenanceException e = new MaintenanceException();
            ExceptionUtils.trimStackTrace(e, 1);
            throw e;

        } else {
            ServerErrorException e = new ServerErrorException(status, message);
            ExceptionUtils.trimStackTrace(e, 1);
            throw e;
        }
    }

    /**
     * Returns {@code true} if the {@code Status} value is 200 or 206,
     * {@code false} otherwise.
     */
    public boolean isSuccessful() {
        // Narrower than checkStatus: 201 passes checkStatus but isSuccessful returns false.
        return status == 200 || status == 206;
    }

    public String getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps %d output in ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH, "ServerResponse [status=%d, title=%s, message=%s, " +
            "details=%s]", status, title, message, details);
    }
}
