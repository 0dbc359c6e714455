// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here): one
// sign-in to an account of the stand-in FirebaseAuth. The profile is the account's; the ID token
// is minted here (unsigned, see StandInAccounts) and kept until it expires.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private static final long TOKEN_LIFETIME_SECONDS = 60 * 60;

    private final StandInAccounts.SignIn signIn;
    @Nullable
    private final String projectId;
    private String idToken;
    private long idTokenExpiresAt;

    FirebaseUser(StandInAccounts.SignIn signIn, @Nullable String projectId) {
        this.signIn = signIn;
        this.projectId = projectId;
    }

    @Nullable
    public String getEmail() {
        return signIn.account.email;
    }

    @Nullable
    public String getDisplayName() {
        return signIn.account.displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        String photoUrl = signIn.account.photoUrl;
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public boolean isAnonymous() {
        return signIn.account.anonymous;
    }

    /** The cached token while it is valid, unless forceRefresh asks for a new one. */
    @NonNull
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        if (forceRefresh || idToken == null || now >= idTokenExpiresAt) {
            idTokenExpiresAt = now + TOKEN_LIFETIME_SECONDS;
            idToken = StandInAccounts.idToken(signIn, projectId, now, idTokenExpiresAt);
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        try {
            StandInAccounts.link(signIn.account, credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new FirebaseAuth.SignInResult(this, credential));
    }
}
