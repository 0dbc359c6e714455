// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here). Not the
// vendor's code and no Firebase service behind it: it signs users into the process-wide accounts of
// StandInAccounts (anonymous, custom token, provider credential, provider web flow), so a user keeps
// uid, email and tokens across sign-ins; it issues no real credentials. Tasks are the real
// play-services-tasks ones, already complete when returned.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    @Nullable
    private final String projectId;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.projectId = app.getOptions().getProjectId();
    }

    /** One instance per FirebaseApp; all of them share the accounts. */
    @NonNull
    public static FirebaseAuth getInstance(@NonNull FirebaseApp app) {
        synchronized (instances) {
            FirebaseAuth auth = instances.get(app.getName());
            if (auth == null) {
                auth = new FirebaseAuth(app);
                instances.put(app.getName(), auth);
            }
            return auth;
        }
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener hears the current state once now, then every sign-in and sign-out. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        dispatch(listener);
    }

    public void signOut() {
        boolean changed;
        synchronized (this) {
            changed = currentUser != null;
            currentUser = null;
        }
        if (changed) {
            notifyListeners();
        }
    }

    /** An anonymous current user is kept; otherwise a new anonymous account is made. */
    @NonNull
    public Task<AuthResult> signInAnonymously() {
        synchronized (this) {
            if (currentUser != null && currentUser.isAnonymous()) {
                return Tasks.forResult(new SignInResult(currentUser, null));
            }
        }
        return Tasks.forResult(setCurrentUser(StandInAccounts.signInAnonymously(), null));
    }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        try {
            return Tasks.forResult(setCurrentUser(StandInAccounts.signInWithCustomToken(token), null));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        try {
            return Tasks.forResult(setCurrentUser(StandInAccounts.signInWithCredential(credential), credential));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * No web flow can run here. The account the flow would return is the one named by the
     * "login_hint" custom parameter; without one, the account picker's pick: the account the user
     * is signed in to at the provider in the browser (StandInBrowser). With neither there is
     * nobody to pick, and the flow ends as cancelled (ERROR_WEB_CONTEXT_CANCELED).
     */
    @NonNull
    public Task<AuthResult> startActivityForSignInWithProvider(@NonNull Activity activity,
            @NonNull OAuthProvider provider) {
        String email = provider.getCustomParameters().get("login_hint");
        if (email == null || email.isEmpty()) {
            email = StandInBrowser.signedInAt(provider.getProviderId());
        }
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED",
                    "The sign-in web flow was cancelled."));
        }
        return signInWithCredential(StandInAccounts.oAuthCredential(provider.getProviderId(), email));
    }

    private AuthResult setCurrentUser(StandInAccounts.SignIn signIn, @Nullable AuthCredential credential) {
        FirebaseUser user = new FirebaseUser(signIn, projectId);
        synchronized (this) {
            currentUser = user;
        }
        notifyListeners();
        return new SignInResult(user, credential);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            dispatch(listener);
        }
    }

    /** Listeners run on the main thread, at once when already on it. */
    private void dispatch(final AuthStateListener listener) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.isCurrentThread()) {
            listener.onAuthStateChanged(this);
        } else {
            new Handler(main).post(() -> listener.onAuthStateChanged(FirebaseAuth.this));
        }
    }

    static final class SignInResult implements AuthResult {
        private final FirebaseUser user;
        private final AuthCredential credential;

        SignInResult(FirebaseUser user, @Nullable AuthCredential credential) {
            this.user = user;
            this.credential = credential;
        }

        @Nullable
        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Nullable
        @Override
        public AuthCredential getCredential() {
            return credential;
        }
    }
}
