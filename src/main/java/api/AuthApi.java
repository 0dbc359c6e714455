package api;

import app.model.AccessTokenResponse;
import app.model.AuthenticationResult;
import app.model.LoginResult;
import app.model.MigrationResult;
import app.model.PasswordRule;
import app.model.ProviderIdentity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import app.util2.AppLogger;
import app.util2.JsonUtils;

import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import kotlin.Pair;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides access to the authentication APIs.
 */
public class AuthApi {
  private final HttpRequestExecutor client;
  private final ConnectivityManager connectivityManager;

  public AuthApi(HttpRequestExecutor client, ConnectivityManager connectivityManager) {
    this.client = client;
    this.connectivityManager = connectivityManager;
  }

  /**
   * Builds the body for the login request.
   *
   * @return The body JSON.
   * @throws CommunicationException
   */
  private JSONObject buildLoginBody(boolean requestFirebaseCustomToken) throws CommunicationException {
    try {
      JSONObject details = new JSONObject();
      // The flag is only sent when requested; otherwise the details object is empty but is still
      // attached as BodyDetails, because it is not null.
      if (requestFirebaseCustomToken) {
        details.put("RequestFirebaseCustomToken", 1);
      }

      return details;
    } catch (JSONException e) {
      throw new CommunicationException("Could not encode body details", e);
    }
  }

  /**
   * Checks if the network is available and throws {@link NoInternetException} if not.
   *
   * @throws NoInternetException
   */
  private void checkNetwork() throws NoInternetException {
    // getActiveNetworkInfo returns null when there is no default network, so both the null case
    // and a not-yet-connected network count as offline.
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null ||
        !networkInfo.isConnected()) {
      // We don't have a usable network connection
      throw new NoInternetException();
    }
  }

  /**
   * Creates a HTTP Basic auth header.
   *
   * @param email The email.
   * @param password The password.
   * @return The header.
   */
  private String basicAuthHeader(String email, String password) {
    // Encode the user credentials
    String userCredentials = String.format(Locale.US, "%s:%s", email, password);

    // NO_WRAP keeps the Base64 output on one line, since a line break would corrupt the header
    // value. Example: "a:b" encodes to "YTpi", giving "Basic YTpi".
    return "Basic " + new String(Base64.encode(userCredentials.getBytes(), Base64.NO_WRAP));
  }

  /**
   * Parse the list of access providers from the response.
   *
   * @param providerJson The array of JSON objects from the response.
   * @return The list of access providers.
   * @throws UnknownNetworkException
   */
  private List<ProviderIdentity> parseAccessProviders(JSONArray providerJson) throws
      UnknownNetworkException {
    try {
      // Entries with a provider id that cannot be mapped are skipped with a warning, so the result
      // can be shorter than the array.
      List<ProviderIdentity> providers = new ArrayList<>(providerJson.length());
      for (int i = 0; i < providerJson.length(); i++) {
        JSONObject details = providerJson.getJSONObject(i);
        String providerId = details.getString("ProviderId");
        ProviderID providerEnum = ProviderID.findByRawValue(providerId);
        if (providerEnum == null) {
          AppLogger.warn("Unsupported login provider: " + providerId);
          continue;
        }

        // "Email" and "ProviderId" are required and throw when missing; "Name" and "PhotoUrl" are
        // optional.
        providers.add(new ProviderIdentity(details.getString("Email"),
            providerEnum,
            JsonUtils.optStringOrNull(details, "Name"),
            JsonUtils.optStringOrNull(details, "PhotoUrl")));
      }

      return providers;
    } catch (JSONException e) {
      // Any malformed entry fails the whole parse; providers collected before it are discarded.
      throw new UnknownNetworkException("Could not parse access providers: " + e.getMessage());
    }
  }

  /**
   * Parses the login response.
   *
   * @param status The status JSON.
   * @return The parsed response.
   */
  private AuthenticationResult parseLoginResult(JSONObject status) {
    String firebaseToken = null;
    String userEmail = null;

    // Absent keys leave the matching field null, so callers must handle a null email or token.
    if (status.has("Email")) {
      userEmail = status.optString("Email");
    }

    if (status.has("FirebaseCustomToken")) {
      firebaseToken = status.optString("FirebaseCustomToken");
    }

    return new AuthenticationResult(userEmail, firebaseToken);
  }

  /**
   * Parses the password rules from the response.
   *
   * @param rulesJson The rules JSON.
   * @return The list of password patterns.
   * @throws UnknownNetworkException
   */
  private List<PasswordRule> parsePasswordRules(JSONArray rulesJson) throws
      UnknownNetworkException {
    try {
      List<PasswordRule> rules = new ArrayList<>(rulesJson.length());
      for (int i = 0, count = rulesJson.length(); i < count; i++) {
        // Keys are read exactly as spelled here, mixed case included; changing any spelling makes
        // every rule fail to parse.
        JSONObject rule = rulesJson.getJSONObject(i);
        long passwordPatternID = rule.getLong("passwordPatternId");
        int minMatches = rule.getInt("minNumberOfMataches");
        List<String> patterns = parseStringList(rule.getJSONArray("patternsArray"));
        String name = rule.getString("Title");
        String messageWhatIsAllowed = rule.getString("messageWhatIsAllowed");
        String messageOnFailure = rule.getString("messageOnFailure");
        rules.add(new PasswordRule(passwordPatternID, minMatches, patterns, name, messageWhatIsAllowed,
            messageOnFailure));
      }

      return rules;
    } catch (JSONException e) {
      // A single bad rule turns the whole response into UnknownNetworkException.
      throw new UnknownNetworkException("Could not parse password rules: " + e.getMessage());
    }
  }

  /**
   * Parses a JSON array into a list of strings.
   *
   * @param array The JSON array.
   * @return The list of strings.
   */
  private List<String> parseStringList(JSONArray array) throws JSONException {
    // Parse patterns array
    List<String> patterns = new ArrayList<>(array.length());
    for (int j = 0; j < array.length(); j++) {
      patterns.add(array.getString(j));
    }
    return patterns;
  }

  /**
   * Makes a request to the authenticate endpoint.
   *
   * @param authHeader An auth header pair.
   * @param body       The body details for the request.
   * @return The response.
   */
  private ServerResponse postRequest(Pair<String, String> authHeader, JSONObject body) {
    // All login variants share the "LoginUser" action and a PUT to the authenticate URL; only the
    // header passed in selects the login method.
    JSONObject params =
        RequestUtils.buildActionWithObject("LoginUser", body);
    Request req = new Request(HttpMethod.PUT,
        ApiUrls.authenticateUrl,
        params);
    req.addHeaderValue(authHeader.getFirst(), authHeader.getSecond());
    return client.execute(req);
  }

  /**
   * Builds a JSON object with the access token body details.
   *
   * @return The body details.
   * @throws CommunicationException
   */
  private JSONObject buildAccessTokenBody() throws CommunicationException {
    // The values are fixed: always a long-lived token and admin dashboard privileges.
    try {
      return new JSONObject()
          .put("RequestAccessToken", 1)
          .put("AccessTokenType", "long")
          .put("RequestAdminDashboardPrivileges", 1);
    } catch (JSONException e) {
      throw new CommunicationException("Could not encode body details", e);
    }
  }

  /**
   * Uses the 'credentials' login method to sign in the user.
   *
   * @return The authentication result.
   * @throws CommunicationException
   * @throws NoInternetException
   */
  public AuthenticationResult loginWithCredentials(String email, String password, boolean requestFirebaseCustomToken) throws CommunicationException, NoInternetException {
    // Checked before building the request, so no credentials are encoded while offline.
    checkNetwork();
    ServerResponse response = postRequest(new Pair<>("Authorization",
            basicAuthHeader(email, password)),
        buildLoginBody(requestFirebaseCustomToken));
    // Errors are raised before parsing, so parseLoginResult only sees successful responses.
    response.throwIfError();
    return parseLoginResult(response.getDetailsObject());
  }

  /**
   * Uses the firebase token to login to haystack.
   *
   * @param firebaseToken The firebase login token.
   * @return The authentication result.
   * @throws CommunicationException
   * @throws NoInternetException
   */
  public AuthenticationResult loginWithAccessToken(String firebaseToken, boolean requestFirebaseCustomToken) throws
      CommunicationException,
      NoInternetException {
    checkNetwork();
    // The token goes in a custom header, not in Authorization, and the body is the same as for the
    // credential login.
    ServerResponse response = postRequest(new Pair<>("X-Haystack-Authorization", firebaseToken),
        buildLoginBody(requestFirebaseCustomToken));
    response.throwIfError();
    return parseLoginResult(response.getDetailsObject());
  }

  /**
   * Gets the list of authentication providers for a single email.
   *
   * @param email The email.
   * @return The list of available login providers.
   * @throws NoInternetException
   * @throws UnknownNetworkException
   */
  public List<ProviderIdentity> getAccessProviders(String email) throws NoInternetException, UnknownNetworkException {
    checkNetwork();
    Request req =
        new Request(HttpMethod.GET,
            ApiUrls.usersUrl + "accessProviders.json")
            .addHeaderValue("X-Haystack-Email", email);
    ServerResponse response = client.execute(req);

    // A 404 means no providers are known for this email. It is answered with an immutable empty
    // list and must be checked before throwIfError, which would otherwise throw.
    if (response.getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
      return Collections.emptyList();
    }

    response.throwIfError();
    return parseAccessProviders(response.getDetailsArray());
  }

  /**
   * Gets the password patterns that the user must match to login.
   *
   * @param email The user's email address.
   * @return The list of password rules.
   * @throws NoInternetException
   * @throws UnknownNetworkException
   */
  public List<PasswordRule> getPasswordPatterns(String email) throws NoInternetException, UnknownNetworkException {
    checkNetwork();
    Request req =
        new Request(HttpMethod.GET,
            ApiUrls.usersUrl + "passwordPatterns.json")
            .addHeaderValue("X-Haystack-Email", email);
    ServerResponse response = client.execute(req);
    response.throwIfError();
    return parsePasswordRules(response.getDetailsArray());
  }

  /**
   * Get user details
   *
   * @param firebaseToken Firebase idToken that update request is sent with
   * @return The user.
   * @throws CommunicationException
   */
  public LoginResult getUser(String firebaseToken) throws CommunicationException {
    // There is no checkNetwork here; the executor's own network check still raises
    // NoInternetException when offline.
    Request request = new Request(HttpMethod.PUT, ApiUrls.authenticateUrl, ApiJson.loginUserRequestToJson())
        .addHeaderValue("X-Haystack-Firebase-Id-Token", firebaseToken);
    ServerResponse response = client.execute(request);
    response.throwIfError();
    return ApiJson.decodeUserDetail(response.getDetailsObject());
  }

  /**
   * Update user firebase account credentials
   *
   * @param oldToken Old Firebase IdToken
   * @param password new password
   * @return Migration result for the api
   * @throws NoInternetException
   */
  public MigrationResult updateUser(String oldToken, String email,
                                    String password, boolean hasUIDChanged, boolean hasEmailBeenUpdated) throws CommunicationException,
      NoInternetException {
    // Uses the same migrate URL as updateUserSettings; only the body differs, carrying credentials
    // instead of a new token.
    checkNetwork();
    Request request = new Request(HttpMethod.POST, ApiUrls.migrateUrl, ApiJson.credentialsRequestToJson(email, password, hasUIDChanged, hasEmailBeenUpdated))
        .addHeaderValue("X-Haystack-Firebase-Id-Token", oldToken);
    ServerResponse response = client.execute(request);
    response.throwIfError();
    return ApiJson.decodeMigrationResult(response.getDetailsObject());
  }

  /**
   * Update user firebase account credentials
   *
   * @param oldToken    Old Firebase IdToken
   * @param firebaseTok new firebase Token
   * @return Migration result for the api
   * @throws NoInternetException
   */
  public MigrationResult updateUserSettings(String oldToken,
                                            String firebaseTok, boolean hasUIDChanged, boolean hasEmailBeenUpdated) throws NoInternetException {
    checkNetwork();
    // The old token authorises the request while the new token travels in the body.
    Request request = new Request(HttpMethod.POST, ApiUrls.migrateUrl, ApiJson.firebaseTokenRequestToJson(firebaseTok, hasUIDChanged, hasEmailBeenUpdated))
        .addHeaderValue("X-Haystack-Firebase-Id-Token", oldToken);
    ServerResponse response = client.execute(request);
    response.throwIfError();
    return ApiJson.decodeMigrationResult(response.getDetailsObject());
  }

  /**
   * Request email verification for migrateUser API request
   *
   * @param email email for request
   * @return true on success, false if the server answered with status 500
   * @throws NoInternetException
   */
  public boolean requestEmailVerification(String email) throws CommunicationException,
      NoInternetException {
    checkNetwork();
    JSONObject bodyDetails = new JSONObject();
    try {
      // A null email is sent as an empty string rather than omitting the key.
      bodyDetails.put("vcEmailAddress", email == null ? "" : email);
    } catch (JSONException e) {
      throw new CommunicationException("Error making JSON body", e);
    }

    // Build email request
    String action = ApiUrls.passwordResetUrl;
    // The reset URL string serves both as the action name and as the request URL.
    JSONObject params = RequestUtils.buildActionWithObject(action, bodyDetails);
    Request req = new Request(HttpMethod.POST, action, params);

    // Execute the request
    ServerResponse response = client.execute(req);
    // Status 500 is reported as false and must be tested before throwIfError, which would
    // otherwise throw.
    if (response.getStatus() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
      return false;
    }

    response.throwIfError();
    return true;
  }

  /**
   * Request an access token for future logins.
   *
   * @param firebaseToken The firebase login token.
   * @return The access token response.
   * @throws CommunicationException
   * @throws NoInternetException
   */
  public AccessTokenResponse requestAccessToken(String firebaseToken) throws CommunicationException,
      NoInternetException {
    checkNetwork();
    // Goes through the LoginUser action like the logins, but with the access-token body instead of
    // the login body.
    ServerResponse response = postRequest(new Pair<>("X-Haystack-Firebase-Id-Token",
        firebaseToken), buildAccessTokenBody());
    response.throwIfError();
    return ApiJson.decodeUserSession(response.getDetailsObject());
  }
}
