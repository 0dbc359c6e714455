/*
 * Performs sign-in and account lookups against the server. Each public call first checks for a
 * connected network, then builds a Request with a URL from CommunicationConstants and sends it
 * through the shared JSONClient. The four sign-in calls all PUT a LoginUser action to the
 * authenticate endpoint and differ only in the auth header and body flags. Lookups are GETs with
 * no body. Status is checked before parsing, and two calls give 404 and 500 a special meaning.
 */
package com.alviRel.haystack.communication;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.core.util.Pair;

import com.alviRel.haystack.model.AuthenticationResult;
import com.alviRel.haystack.model.PasswordRule;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.model.ValidationResult;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HaystackAuthClient {
	private final JSONClient client;
	/**
	 * The Application, used only to reach the connectivity system service.
	 */
	private final Context context;

	public HaystackAuthClient(JSONClient client, Application application) {
		this.client = client;
		this.context = application;
	}

	/**
	 * With the flag off the body is an empty object, so BodyDetails is still sent, just empty.
	 */
	private JSONObject buildFirebaseTokenBody(boolean firebase) throws EncodingException {
		try {
			JSONObject body = new JSONObject();
			if (firebase) {
				body.put("RequestFirebaseCustomToken", 1);
			}
			return body;
		} catch (JSONException e) {
			throw new EncodingException("Could not encode body details", e);
		}
	}

	/**
	 * Fails before any request is made: no active network (null info), or a network that is not
	 * connected, both throw NoConnectionException.
	 */
	private void ensureNetworkConnected() throws NoConnectionException {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			throw new NoConnectionException();
		}
		boolean isConnected = networkInfo.isConnected();
		if (!isConnected) {
			throw new NoConnectionException();
		}
	}

	/**
	 * Builds a standard HTTP Basic value: username 'a' and password 'b' give 'a:b', which
	 * Base64-encodes to 'YTpi', so the header is 'Basic YTpi'. NO_WRAP keeps the encoding on one
	 * line, as a header value requires. The bytes use the platform default charset.
	 */
	private String basicAuthHeader(String username, String password) {
		String header = String.format(Locale.US, "%s:%s", username, password);
		return "Basic " + new String(Base64.encode(header.getBytes(), Base64.NO_WRAP));
	}

	/**
	 * Email and ProviderId are required, and one missing value fails the whole list. Name and
	 * PhotoUrl may be absent and become null. Only the JSON message is kept in the
	 * ParsingException.
	 */
	private List<Provider> parseProviders(JSONArray array) throws ParsingException {
		try {
			List<Provider> result = new ArrayList<>(array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				String username = json.getString("Email");
				String providerId = json.getString("ProviderId");
				String label = JsonUtils.optStringOrNull(json, "Name");
				String photoUrl = JsonUtils.optStringOrNull(json, "PhotoUrl");
				result.add(new Provider(username, providerId, label, photoUrl));
			}
			return result;
		} catch (JSONException e) {
			throw new ParsingException("Could not parse access providers: " + e.getMessage());
		}
	}

	/**
	 * A missing Email or FirebaseCustomToken yields a null field rather than an error.
	 */
	private AuthenticationResult parseAuthenticationResult(JSONObject authDetails) {
		String email = authDetails.optString("Email", null);
		String firebaseToken = authDetails.optString("FirebaseCustomToken", null);
		return new AuthenticationResult(email, firebaseToken);
	}

	/**
	 * Every rule field is required; one bad entry makes the whole array fail with
	 * ParsingException.
	 */
	private List<PasswordRule> parsePasswordRules(JSONArray passwordPatternsArray) throws ParsingException {
		try {
			List<PasswordRule> result = new ArrayList<>(passwordPatternsArray.length());
			for (int i = 0, len = passwordPatternsArray.length(); i < len; i++) {
				JSONObject json = passwordPatternsArray.getJSONObject(i);
				result.add(new PasswordRule(
						json.getLong("passwordPatternId"),
						json.getInt("minNumberOfMataches"),
						toStringArray(json.getJSONArray("patternsArray")),
						json.getString("Title"),
						json.getString("messageWhatIsAllowed"),
						json.getString("messageOnFailure")
				));
			}
			return result;
		} catch (JSONException e) {
			throw new ParsingException("Could not parse password rules: " + e.getMessage());
		}
	}

	private String[] toStringArray(JSONArray jsonArray) throws JSONException {
		String[] result = new String[jsonArray.length()];
		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			result[i] = jsonArray.getString(i);
		}
		return result;
	}

	/**
	 * Wraps the body in an action envelope and attaches exactly one header, so authHeader must not
	 * be null. The response is returned unchecked; the callers run checkStatus themselves.
	 */
	private ServerResponse sendRequest(HttpMethod method, String url, Pair<String, String> authHeader, String action, JSONObject jsonBody) throws ClientException {
		JSONObject actionObject = CommunicationUtils.actionWithBody(action, jsonBody);
		Request request = new Request(method, CommunicationUtils.toUrl(url), actionObject);
		request.addHeader(authHeader.first, authHeader.second);
		return client.execute(request);
	}

	/**
	 * Requests an access token of type long plus admin dashboard privileges; both validate calls
	 * share this body.
	 */
	private JSONObject accessTokenRequestBody() throws EncodingException {
		try {
			return new JSONObject()
					.put("RequestAccessToken", 1)
					.put("AccessTokenType", "long")
					.put("RequestAdminDashboardPrivileges", 1);
		} catch (JSONException e) {
			throw new EncodingException("Could not encode body details", e);
		}
	}

	/*** PUBLIC ***/

	public AuthenticationResult loginWithPassword(String email, String password, boolean firebase)
			throws ClientException {
		// Credentials go in a Basic Authorization header. A true firebase flag adds the request
		// for a custom token to the body.
		ensureNetworkConnected();
		Pair<String, String> pair = new Pair<>("Authorization", basicAuthHeader(email, password));
		ServerResponse response = sendRequest(HttpMethod.PUT, CommunicationConstants.authenticateUrl, pair, "LoginUser", buildFirebaseTokenBody(firebase));
		response.checkStatus();
		return parseAuthenticationResult(response.getDetailsObject());
	}

	public AuthenticationResult loginWithAuthToken(String token, boolean firebase)
			throws ClientException {
		ensureNetworkConnected();
		// A previously issued token is sent as is in the X-Haystack-Authorization header, in place
		// of Basic credentials.
		Pair<String, String> pair = new Pair<>("X-Haystack-Authorization", token);
		ServerResponse response = sendRequest(HttpMethod.PUT, CommunicationConstants.authenticateUrl, pair, "LoginUser", buildFirebaseTokenBody(firebase));
		response.checkStatus();
		return parseAuthenticationResult(response.getDetailsObject());
	}

	public List<Provider> fetchAccessProviders(String username) throws ClientException {
		ensureNetworkConnected();
		// Plain GET with no body, so there is no action envelope and no auth header.
		Request request = new Request(HttpMethod.GET, CommunicationUtils.toUrl(CommunicationConstants.accessProviderUrl(username)), null);
		ServerResponse response = client.execute(request);
		// A 404 means the address has no providers and becomes an empty list before checkStatus
		// sees it.
		if (response.getStatus() == 404) {
			return Collections.emptyList();
		}
		response.checkStatus();
		return parseProviders(response.getDetailsArray());
	}

	public List<PasswordRule> fetchPasswordPatterns(String accessProviderId) throws ClientException {
		ensureNetworkConnected();
		Request request = new Request(HttpMethod.GET, CommunicationUtils.toUrl(CommunicationConstants.passwordPatternsUrl(accessProviderId)), null);
		ServerResponse response = client.execute(request);
		response.checkStatus();
		return parsePasswordRules(response.getDetailsArray());
	}

	public boolean requestPasswordReset(final String email) throws ClientException {
		ensureNetworkConnected();
		final String resetPasswordAction = CommunicationConstants.requestPasswordResetUrl;
		JSONObject detailsJson = new JSONObject();
		try {
			// A null email is sent as an empty string rather than omitted.
			detailsJson.put("vcEmailAddress", email == null ? "" : email);
		} catch (JSONException e) {
			throw new EncodingException("Error making JSON body", e);
		}
		final Request request = new Request(HttpMethod.POST, CommunicationUtils.toUrl(resetPasswordAction), CommunicationUtils.actionWithBody(resetPasswordAction, detailsJson));
		final ServerResponse response = client.execute(request);
		// A 500 is reported as false without going to checkStatus. Other statuses go through the
		// check, and success returns true.
		if (response.getStatus() == 500)
			return false;
		response.checkStatus();
		return true;
	}

	public ValidationResult validateFirebaseToken(String token) throws ClientException {
		ensureNetworkConnected();
		// The token goes in its own header and the body asks for an access token, so the details
		// are parsed as a ValidationResult rather than an AuthenticationResult.
		Pair<String, String> pair = new Pair<>("X-Haystack-Firebase-Id-Token", token);
		ServerResponse response = sendRequest(HttpMethod.PUT, CommunicationConstants.authenticateUrl, pair, "LoginUser", accessTokenRequestBody());
		response.checkStatus();
		return JSONParser.parseValidationResult(response.getDetailsObject());
	}

	public ValidationResult validateBasicCredentials(String username, String password) throws ClientException {
		ensureNetworkConnected();
		// Same request as validateFirebaseToken, but authenticated with a Basic header.
		Pair<String, String> pair = new Pair<>("Authorization", basicAuthHeader(username, password));
		ServerResponse response = sendRequest(HttpMethod.PUT, CommunicationConstants.authenticateUrl, pair, "LoginUser", accessTokenRequestBody());
		response.checkStatus();
		return JSONParser.parseValidationResult(response.getDetailsObject());
	}
}
