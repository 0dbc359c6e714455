// Part of the stand-in for firebase-auth (not served here); no vendor code. Holds the accounts that
// the stand-in FirebaseAuth signs users into, for the life of the process, and mints the tokens it
// hands out. The tokens are JWT-shaped but unsigned ("alg":"none"; the third part is a SHA-256
// digest of the first two): they are no real credentials.
//
// Custom tokens (signInWithCustomToken) must be JWT-shaped with a "uid" claim; an "email" inside
// their "claims" object becomes the account's email, and the other "claims" entries go into the ID
// tokens of that session.
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class StandInAccounts {

    static final class Account {
        final String uid;
        volatile boolean anonymous;
        volatile String email;
        volatile String displayName;
        volatile String photoUrl;

        Account(String uid, boolean anonymous) {
            this.uid = uid;
            this.anonymous = anonymous;
        }
    }

    /** An account and the session details of one sign-in to it. */
    static final class SignIn {
        final Account account;
        final String provider;
        final Map<String, Object> claims;

        SignIn(Account account, String provider, Map<String, Object> claims) {
            this.account = account;
            this.provider = provider;
            this.claims = claims;
        }
    }

    /** Who a provider credential names: provider plus subject, and the profile the token tells. */
    private static final class Identity {
        final String key;
        final String email;
        final String displayName;
        final String photoUrl;

        Identity(String key, String email, String displayName, String photoUrl) {
            this.key = key;
            this.email = email;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }
    }

    private static final Map<String, Account> accountsByUid = new HashMap<>();
    private static final Map<String, String> uidsByProviderKey = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private StandInAccounts() {
    }

    static synchronized SignIn signInAnonymously() {
        return new SignIn(newAccount(true), "anonymous", new LinkedHashMap<>());
    }

    static synchronized SignIn signInWithCustomToken(String customToken) throws FirebaseAuthException {
        JSONObject payload = decodePayload(customToken);
        String uid = payload == null ? null : string(payload, "uid");
        if (uid == null || uid.isEmpty()) {
            throw new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token is not a JWT with a uid claim.");
        }
        Account account = accountsByUid.get(uid);
        if (account == null) {
            account = new Account(uid, false);
            accountsByUid.put(uid, account);
        }
        Map<String, Object> claims = new LinkedHashMap<>();
        JSONObject given = payload.optJSONObject("claims");
        if (given != null) {
            Iterator<String> keys = given.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                claims.put(key, given.opt(key));
            }
            String email = string(given, "email");
            if (email != null) {
                // A custom token naming an email signs in to a permanent account, also when the
                // uid was an anonymous one before (an anonymous user that signed up).
                account.email = email;
                account.anonymous = false;
            }
        }
        return new SignIn(account, "custom", claims);
    }

    static synchronized SignIn signInWithCredential(AuthCredential credential) throws FirebaseAuthException {
        Identity identity = identify(credential);
        String uid = uidsByProviderKey.get(identity.key);
        if (uid != null) {
            return new SignIn(accountsByUid.get(uid), credential.getProvider(), new LinkedHashMap<>());
        }
        if (identity.email != null) {
            for (Account other : accountsByUid.values()) {
                if (identity.email.equalsIgnoreCase(other.email)) {
                    throw new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                            "An account with this email already exists with another sign-in method.",
                            identity.email, credential);
                }
            }
        }
        Account account = newAccount(false);
        account.email = identity.email;
        account.displayName = identity.displayName;
        account.photoUrl = identity.photoUrl;
        uidsByProviderKey.put(identity.key, account.uid);
        return new SignIn(account, credential.getProvider(), new LinkedHashMap<>());
    }

    static synchronized void link(Account account, AuthCredential credential) throws FirebaseAuthException {
        Identity identity = identify(credential);
        String owner = uidsByProviderKey.get(identity.key);
        if (account.uid.equals(owner)) {
            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "This credential is already linked to this user.");
        }
        if (owner != null) {
            throw new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential already belongs to another user.", identity.email, credential);
        }
        uidsByProviderKey.put(identity.key, account.uid);
        account.anonymous = false;
        if (account.email == null) account.email = identity.email;
        if (account.displayName == null) account.displayName = identity.displayName;
        if (account.photoUrl == null) account.photoUrl = identity.photoUrl;
    }

    /** An OAuth credential for the account that a provider's web flow would have returned. */
    static AuthCredential oAuthCredential(String providerId, String email) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", digestHex(providerId + ":" + email.toLowerCase()));
        claims.put("email", email);
        return new AuthCredential(providerId, jwt(claims), null);
    }

    /** An ID token for the session: issued now, valid for an hour. */
    static String idToken(SignIn signIn, @Nullable String projectId, long issuedAtSeconds, long expiresAtSeconds) {
        Account account = signIn.account;
        Map<String, Object> claims = new LinkedHashMap<>(signIn.claims);
        if (projectId != null) {
            claims.put("iss", "https://securetoken.google.com/" + projectId);
            claims.put("aud", projectId);
        }
        claims.put("sub", account.uid);
        claims.put("user_id", account.uid);
        claims.put("iat", issuedAtSeconds);
        claims.put("exp", expiresAtSeconds);
        if (account.email != null) claims.put("email", account.email);
        if (account.displayName != null) claims.put("name", account.displayName);
        if (account.photoUrl != null) claims.put("picture", account.photoUrl);
        Map<String, Object> firebase = new LinkedHashMap<>();
        firebase.put("sign_in_provider", signIn.provider);
        claims.put("firebase", new JSONObject(firebase));
        return jwt(claims);
    }

    private static Identity identify(AuthCredential credential) throws FirebaseAuthException {
        String provider = credential.getProvider();
        // An access token alone (Facebook's) tells its holder as the provider's user endpoint
        // would: the stand-in providers mint it JWT-shaped, with the profile in it.
        String token = credential.idToken != null ? credential.idToken : credential.accessToken;
        JSONObject claims = token == null ? null : decodePayload(token);
        String subject = claims == null ? null : string(claims, "sub");
        if (subject != null) {
            return new Identity(provider + ":" + subject, string(claims, "email"), string(claims, "name"),
                    string(claims, "picture"));
        }
        // A token that tells no subject names its holder only by itself.
        if (token == null || token.isEmpty()) {
            throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential holds no token.");
        }
        return new Identity(provider + ":token:" + digestHex(token), null, null, null);
    }

    private static Account newAccount(boolean anonymous) {
        String uid;
        do {
            StringBuilder builder = new StringBuilder(28);
            for (int i = 0; i < 28; i++) {
                builder.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
            }
            uid = builder.toString();
        } while (accountsByUid.containsKey(uid));
        Account account = new Account(uid, anonymous);
        accountsByUid.put(uid, account);
        return account;
    }

    private static String jwt(Map<String, Object> claims) {
        String header = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encode(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8));
        String unsigned = header + "." + payload;
        return unsigned + "." + encode(digest(unsigned));
    }

    @Nullable
    private static JSONObject decodePayload(String token) {
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    @Nullable
    private static String string(JSONObject object, String name) {
        if (!object.has(name) || object.isNull(name)) {
            return null;
        }
        return String.valueOf(object.opt(name));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    private static String digestHex(String text) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest(text)) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
