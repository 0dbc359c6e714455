/*
 * Describes one HTTP call for JSONClient: method, URL, an optional JSON body and a list of extra
 * headers. The String constructors convert through CommunicationUtils.toUrl. Constructors without
 * a body leave it null, and JSONClient then sends no body.
 */
package com.alviRel.haystack.communication;

import androidx.core.util.Pair;

import api.HttpMethod;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Request {

    private final HttpMethod method;
    private final URL url;
    private final JSONObject body;
    /**
     * Order is kept and duplicate names are allowed. JSONClient applies the pairs in order, so a
     * later pair with the same name wins.
     */
    private final List<Pair<String, String>> headers = new ArrayList<>();

    public Request(HttpMethod method, URL url, JSONObject body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public Request(HttpMethod method, URL url) {
        this(method, url, null);
    }

    public Request(HttpMethod method, String url) {
        this(method, CommunicationUtils.toUrl(url));
    }

    public Request(HttpMethod method, String url, JSONObject json) {
        this(method, CommunicationUtils.toUrl(url), json);
    }

    /**
     * Returns this so calls can be chained, as in new Request(m, url).addHeader("A",
     * "1").addHeader("B", "2").
     */
    public Request addHeader(String name, String value) {
        headers.add(new Pair<String, String>(name, value));
        return this;
    }

    public JSONObject getBody() {
        return body;
    }

    public List<Pair<String, String>> getHeaders() {
        // Callers get a read-only view, and changes must go through addHeader.
        return Collections.unmodifiableList(headers);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return method + " " + url.toString();
    }
}
