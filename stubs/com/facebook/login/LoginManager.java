// Stand-in for com.facebook.login.LoginManager (facebook-login; the Facebook app and web login
// can't be reached here, and the SDK is not initialised without the app's Facebook app id). Not
// the vendor's code. As the SDK does, it starts the Facebook login screen for a result from the
// given fragment and hands the screen's answer, through the CallbackManager, to the registered
// callback. The answer names the Facebook user who logged in: RESULT_OK with the extras "id",
// "name", "email" (left out for a user without one) and "declined_permissions" (String[]);
// RESULT_CANCELED is a cancel; an "error" extra fails the login with that message. The access
// token it mints is JWT-shaped and unsigned ("alg":"none"): the user's id as "sub", the name, and
// the email when the email permission was granted. It is no real credential; the stand-in
// GraphRequest answers from it.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {

    /** The SDK's request code for login: its default callback request code offset (0xface). */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    private Set<String> requestedPermissions = Collections.emptySet();
    @Nullable
    private String applicationId;
    @Nullable
    private AccessToken currentAccessToken;

    private LoginManager() {
    }

    @NonNull
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public final void registerCallback(@NonNull CallbackManager callbackManager,
            @NonNull FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logOut() {
        currentAccessToken = null;
    }

    public final void logInWithReadPermissions(@NonNull Fragment fragment, @NonNull Collection<String> permissions) {
        requestedPermissions = new LinkedHashSet<>(permissions);
        applicationId = fragment.requireContext().getPackageName();
        Intent intent = new Intent(fragment.requireContext(), FacebookActivity.class)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private boolean onActivityResult(int resultCode, @Nullable Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return true;
        }
        String error = data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
            return true;
        }
        String userId = data.getStringExtra("id");
        String[] declinedExtra = data.getStringArrayExtra("declined_permissions");
        Set<String> declined = new LinkedHashSet<>(declinedExtra == null
                ? Collections.<String>emptyList() : Arrays.asList(declinedExtra));
        Set<String> granted = new LinkedHashSet<>(requestedPermissions);
        granted.removeAll(declined);

        JSONObject claims = new JSONObject();
        try {
            claims.put("sub", userId);
            claims.putOpt("name", data.getStringExtra("name"));
            if (granted.contains("email")) {
                claims.putOpt("email", data.getStringExtra("email"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Date now = new Date();
        Date expires = new Date(now.getTime() + TOKEN_LIFETIME_MILLIS);
        AccessToken accessToken = new AccessToken(unsignedJwt(claims), applicationId, userId, granted, declined,
                Collections.<String>emptySet(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, expires, now, expires);
        currentAccessToken = accessToken;
        callback.onSuccess(new LoginResult(accessToken, granted, declined));
        return true;
    }

    private static String unsignedJwt(JSONObject claims) {
        String unsigned = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            return unsigned + "." + encode(MessageDigest.getInstance("SHA-256")
                    .digest(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
