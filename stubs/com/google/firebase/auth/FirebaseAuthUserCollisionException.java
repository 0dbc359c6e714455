// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (firebase-auth, not
// served here): raised by the stand-in FirebaseAuth when a credential or its email already belongs
// to another account.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    private final String email;
    private final AuthCredential updatedCredential;

    FirebaseAuthUserCollisionException(String errorCode, String detailMessage, @Nullable String email,
            @Nullable AuthCredential updatedCredential) {
        super(errorCode, detailMessage);
        this.email = email;
        this.updatedCredential = updatedCredential;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    /** The credential of the attempt that collided, to sign in or link with later. */
    @Nullable
    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}
