// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served here): wraps
// the ID token that the stand-in FirebaseUser minted.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
