// Part of the stand-in for firebase-auth (not served here); no vendor code. The browser that a
// provider's sign-in web flow (FirebaseAuth.startActivityForSignInWithProvider) opens, as far as
// the flow needs it: the account the user is signed in to at each provider's site. Without a
// login hint the flow's account picker offers that account and the user picks it; with none there
// the user has nobody to pick and leaves the flow. A test says here who is signed in.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class StandInBrowser {

    private static final Map<String, String> signedIn = new HashMap<>();

    private StandInBrowser() {
    }

    /** The user signs in to the provider's site (e.g. "microsoft.com") as email; null signs out. */
    public static synchronized void signInAt(@NonNull String providerId, @Nullable String email) {
        if (email == null) {
            signedIn.remove(providerId);
        } else {
            signedIn.put(providerId, email);
        }
    }

    @Nullable
    static synchronized String signedInAt(String providerId) {
        return signedIn.get(providerId);
    }
}
