// Stand-in for com.google.firebase.auth.FacebookAuthProvider (firebase-auth, not served here).
// The credential only carries the Facebook access token to the stand-in FirebaseAuth.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        return new AuthCredential(PROVIDER_ID, null, accessToken);
    }
}
