// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served here): the outcome
// of a sign-in through the stand-in FirebaseAuth.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {

    @Nullable
    FirebaseUser getUser();

    /** The provider credential of an OAuth sign-in; null for anonymous and custom-token sign-ins. */
    @Nullable
    AuthCredential getCredential();
}
