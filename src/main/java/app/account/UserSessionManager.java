/*
 * Manages the signed-in user and two tokens. One is a long-lived auth token kept in the
 * AccountStore; the other is a short-lived access token kept in memory and treated as expired ten
 * minutes after its issue time. The public sign-in, reauthentication and password methods return
 * Singles that run an Internal method on the io scheduler under this instance's lock and report
 * through the emitter. The current user lives in a BehaviorSubject: updateUser and
 * updateUserExpiry write the account store first, then push to the subject, then tell user
 * listeners, whose set is copied under its own lock before callbacks run. Signing out removes the
 * accounts, clears the access token, notifies session listeners and falls back to a shared
 * anonymous user.
 */
package app.account;

import api.ApiException;
import api.AuthApi;
import api.NoInternetException;

import app.model.AuthenticationResult;
import app.model.LoginResult;
import app.model.MigrationResult;
import app.model.User;
import app.model.UserType;

import app.session.AccountStore;
import app.session.SignInStore;

import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import app.util2.Preconditions;

import com.google.firebase.auth.AuthCredential;

import rx.Single;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.Observable;
import rx.SingleSubscriber;

public class UserSessionManager {
    /**
     * By isTokenValid, an access token whose issue time lies more than this far in the past is
     * invalid.
     */
    private static final Duration tokenExpiry = Duration.ofMinutes(10);
    private final AccountStore tokenStore;
    private final SignInStore signInStore;
    /**
     * Latest user, empty until getCurrentUser or an update stores one; subscribers get the current
     * value at once.
     */
    private final BehaviorSubject<User> userSubject = BehaviorSubject.create();
    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores duplicates. Access is
     * guarded by the set's own monitor, not by this instance.
     */
    private final Set<SessionListener> sessionListeners = new LinkedHashSet<>();
    private final Set<UserListener> userListeners = new LinkedHashSet<>();
    /**
     * Set only by signOutUser, to the visible user name when rememberUser is true and to null
     * otherwise.
     */
    private String lastUserId = null;
    private final AuthApi authService;
    /**
     * Short-lived token checked with isTokenValid before server updates. It is cleared on expiry,
     * on sign-out and after an email or password change.
     */
    private String accessToken = null;
    private final FirebaseAuthHelper tokenClient;
    private final Clock clock;
    /**
     * Shared placeholder with no id and the name "anonymous", used when no account is stored and
     * after sign-out.
     */
    private static final User anonymousUser = new User(null, "anonymous", true, null, null);

    public UserSessionManager(AuthApi authService, AccountStore tokenStore, SignInStore signInStore,
            FirebaseAuthHelper tokenClient, Clock clock) {
        this.authService = authService;
        this.tokenStore = tokenStore;
        this.signInStore = signInStore;
        this.tokenClient = tokenClient;
        this.clock = clock;
    }

    /**
     * Uses the access token already held to send the new sign-in token to the server, stores the
     * returned user and auth token, and only then adopts the new token. Throws AuthException when
     * no valid access token is held.
     */
    private void applyTokenResponse(FirebaseUserInfo resp) throws NoInternetException, AuthException {
        // Read into a local before the check, because isTokenValid clears the field when the token
        // has expired.
        String token = this.accessToken;
        if (!isTokenValid()) throw new AuthException();
        MigrationResult result = authService.updateUserSettings(token, resp.getToken(),
                true, false);
        updateUser(
                new User(result.getUserId(), result.getEmail(), resp.isAnonymous(),
                        resp.getDisplayName(), resp.getPhotoUrl()),
                result.getUserAccessToken());
        // Swapped only after the server call and the user update succeed, so a failure leaves the
        // previous access token in place.
        accessToken = resp.getToken();
    }

    /**
     * Signs in with a custom token on the io scheduler and stores the resulting access token.
     * Nothing runs until the Single is subscribed.
     */
    private Single<Void> reauthenticateFromToken(final String token) {
        return Single.<Void>create(emitter -> reauthenticateWithTokenInternal(token, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Any exception, including one from a null response, goes to emitter.onError.
     */
    private void reauthenticateWithCredentialInternal(AuthCredential credential, SingleSubscriber emitter) {
        synchronized (this) {
            try {
                FirebaseUserInfo resp = tokenClient.signInWithCredential(credential);
                // Reauthentication only refreshes the access token and leaves the stored user and
                // listeners untouched.
                setAccessToken(resp.getToken());
                emitter.onSuccess(null);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }

    private void reauthenticateWithTokenInternal(String token, SingleSubscriber emitter) {
        synchronized (this) {
            try {
                FirebaseUserInfo resp = tokenClient.signInWithCustomToken(token);
                setAccessToken(resp.getToken());
                emitter.onSuccess(null);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }

    private void reauthenticateWithPasswordInternal(String password, SingleSubscriber emitter) {
        synchronized (this) {
            try {
                // Uses the stored auth token of the current user to learn the account's email,
                // then logs in with that email and the given password to get a sign-in token.
                AuthenticationResult auth = authService.loginWithAccessToken(getToken(getCurrentUser()),
                        false);
                // A missing token becomes an exception, which the catch blocks log and pass to
                // onError.
                String token = Preconditions.requireNonNull(
                        authService.loginWithCredentials(auth.getEmail(), password, true).getFirebaseToken(),
                        "firebaseToken was null");
                FirebaseUserInfo resp = tokenClient.signInWithCustomToken(token);
                setAccessToken(resp.getToken());
                emitter.onSuccess(null);
            } catch (ApiException apiException) {
                AppLogger.errorWithException("Could not reauthenticate user with password", apiException);
                emitter.onError(apiException);
            } catch (Exception e) {
                AppLogger.errorWithException("Could not reauthenticate user with password", e);
                emitter.onError(e);
            }
        }
    }

    /**
     * Rejects null and pushes the user to the subject; callers notify user listeners themselves
     * afterward.
     */
    private void storeUser(User user) {
        Preconditions.requireNonNull(user, "user was null");
        userSubject.onNext(user);
    }

    private void reauthenticateWithEmailInternal(String email, String password, SingleSubscriber emitter) {
        synchronized (this) {
            String token = accessToken;
            if (!isTokenValid()) {
                emitter.onError(new AuthException());
                return;
            }
            try {
                // Changes the server account's email and password. The stored user becomes
                // non-anonymous with no display name or photo.
                MigrationResult resp = authService.updateUser(token, email, password, true, true);
                updateUser(
                        new User(resp.getUserId(), resp.getEmail(), false,
                                null, null),
                        resp.getUserAccessToken());
                // Success is signalled before the follow-up sign-in starts, so subscribers do not
                // wait for reauthentication.
                emitter.onSuccess(null);
                // Until the follow-up sign-in sets a new token, isTokenValid returns false and
                // token-guarded calls fail with AuthException.
                setAccessToken(null);
                // The follow-up sign-in's errors are logged and swallowed by onErrorReturn,
                // because the emitter has already succeeded.
                reauthenticateFromToken(resp.getFirebaseCustomToken())
                        .onErrorReturn(e -> {
                            AppLogger.errorWithException("Could not reauthenticate user", e);
                            return null;
                        })
                        .subscribe();
            } catch (ApiException e) {
                emitter.onError(e);
            }
        }
    }

    private void updatePasswordInternal(String password, SingleSubscriber emitter) {
        synchronized (this) {
            String token = accessToken;
            if (!isTokenValid()) {
                emitter.onError(new AuthException());
                return;
            }
            try {
                // The current email is fetched so that the update changes only the password.
                LoginResult user = authService.getUser(token);
                MigrationResult resp = authService.updateUser(token, user.getEmail(), password, true, true);
                // Keeps the user currently in the subject and replaces only its stored auth token.
                updateUser(userSubject.getValue(), resp.getUserAccessToken());
                setAccessToken(null);
                emitter.onSuccess(null);
                reauthenticateFromToken(resp.getFirebaseCustomToken())
                        .onErrorReturn(e -> {
                            AppLogger.errorWithException("Could not reauthenticate user", e);
                            return null;
                        })
                        .subscribe();
            } catch (ApiException e) {
                emitter.onError(e);
            }
        }
    }

    private void signInWithCredentialInternal(AuthCredential credential, SingleSubscriber emitter) {
        synchronized (this) {
            try {
                FirebaseUserInfo resp = tokenClient.signInWithCredential(credential);
                // Needs a valid access token already held; otherwise AuthException reaches onError
                // and no user is stored.
                applyTokenResponse(resp);
                // Emits the user that updateUser just pushed to the subject.
                emitter.onSuccess(getCurrentUser());
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }

    /**
     * The copy is taken under the set's lock, so a listener can add or remove listeners during its
     * callback without disturbing the loop; every listener gets the same user, read once.
     */
    private void notifyUserListeners() {
        List<UserListener> list;
        synchronized (userListeners) {
            list = new ArrayList<>(userListeners);
        }
        User user = userSubject.getValue();
        Iterator<UserListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUserChanged(user);
        }
    }

    /**
     * Logs in with email and password to get a sign-in token, then follows the same path as
     * credential sign-in.
     */
    private void signInWithPasswordInternal(String email, String password, SingleSubscriber emitter) {
        synchronized (this) {
            try {
                String token = Preconditions.requireNonNull(
                        authService.loginWithCredentials(email, password, true).getFirebaseToken(),
                        "firebaseToken was null");
                FirebaseUserInfo resp = tokenClient.signInWithCustomToken(token);
                applyTokenResponse(resp);
                emitter.onSuccess(getCurrentUser());
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Copies the set under its lock for the same reason as notifyUserListeners, then calls each
     * listener in order.
     */
    private void notifySessionListeners() {
        List<SessionListener> list;
        synchronized (sessionListeners) {
            list = new ArrayList<>(sessionListeners);
        }
        Iterator<SessionListener> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSessionChanged();
        }
    }

    /**
     * Each public operation wraps its Internal method in Single. The Internal method does the work
     * under this instance's lock.
     */
    public Single<User> signInWithCredential(final AuthCredential credential) {
        // Single.create defers the work, so each subscription runs a separate sign-in.
        return Single.<User>create(emitter -> signInWithCredentialInternal(credential, emitter))
                .subscribeOn(Schedulers.io());
    }

    public Single<User> signInWithEmailAndPassword(final String email, final String password) {
        return Single.<User>create(emitter -> signInWithPasswordInternal(email, password, emitter))
                .subscribeOn(Schedulers.io());
    }

    public Single<Void> reauthenticateWithCredential(final AuthCredential credential) {
        return Single.<Void>create(emitter -> reauthenticateWithCredentialInternal(credential, emitter))
                .subscribeOn(Schedulers.io());
    }

    public Single<Void> reauthenticateWithPassword(final String password) {
        return Single.<Void>create(emitter -> reauthenticateWithPasswordInternal(password, emitter))
                .subscribeOn(Schedulers.io());
    }

    public void removeSessionListener(SessionListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.remove(listener);
        }
    }

    /**
     * A plain, unsynchronized write; passing null makes isTokenValid return false.
     */
    public void setAccessToken(String token) {
        accessToken = token;
    }

    public boolean isOffline() {
        // True only while the sign-in store reports no earlier sign-in.
        return !(signInStore.hasSignedInBefore());
    }

    public synchronized boolean signOut(User user) {
        return signOutUser(user, false);
    }

    public synchronized boolean signOutUser(User user, boolean rememberUser) {
        // getCurrentUser falls back to the anonymous user when nothing is stored. A user whose
        // name differs from the current one causes no change and returns false.
        if (!user.getUserName().equals(getCurrentUser().getUserName())) {
            AppLogger.warn("Tried to sign out user who was already signed out");
            return false;
        }
        lastUserId = rememberUser ? user.getVisibleUserName() : null;
        // Stored accounts and the in-memory token are cleared before any listener runs, so session
        // listeners already see the signed-out state.
        tokenStore.removeAccounts();
        // Marking here means isOffline reports false after any sign-out.
        signInStore.markSignedIn();
        accessToken = null;
        notifySessionListeners();
        // User listeners are told after the subject holds the anonymous user, so they receive that
        // user.
        storeUser(anonymousUser);
        notifyUserListeners();
        return true;
    }

    public synchronized void updateUser(User user, String authToken) {
        Preconditions.requireNonNull(user, "user was null");
        // replaceUser carries over the old token, which the next line then overwrites with the
        // given one, even when that one is null.
        User added = tokenStore.replaceUser(user);
        tokenStore.setAuthToken(added, authToken);
        storeUser(added);
        notifyUserListeners();
    }

    /**
     * Returns false when nothing is stored or the stored user differs. Returns true both when the
     * copy equals the current user, with no write or notify, and after a real update.
     */
    public synchronized boolean updateUserExpiry(User user, Long expiry, String name) {
        AvatarCoverHelper.checkNotNull(user, "user was null");
        User currentUser = tokenStore.getCurrentUser();
        if (currentUser == null || !currentUser.equals(user)) return false;
        // The copy takes expiry and the given name, with a null name becoming "anonymous", and
        // keeps the current anonymity flag, display name and photo URL.
        User newUser = currentUser.copy(expiry, name == null ? "anonymous" : name,
                currentUser.isAnonymous(), currentUser.getName(), currentUser.getPhotoUrl());
        if (newUser.equals(currentUser)) return true;
        newUser = tokenStore.replaceUser(newUser);
        storeUser(newUser);
        notifyUserListeners();
        return true;
    }

    public void addUserListener(UserListener listener) {
        synchronized (userListeners) {
            userListeners.add(listener);
        }
    }

    public void addSessionListener(SessionListener listener) {
        synchronized (sessionListeners) {
            sessionListeners.add(listener);
        }
    }

    public Single<Void> reauthenticateWithEmail(final String email, final String password) {
        return Single.<Void>create(emitter -> reauthenticateWithEmailInternal(email, password, emitter))
                .subscribeOn(Schedulers.io());
    }

    public Single<Void> updatePassword(final String password) {
        return Single.<Void>create(emitter -> updatePasswordInternal(password, emitter))
                .subscribeOn(Schedulers.io());
    }

    public UserType getSignInEvent() {
        return tokenStore.consumeSignInEvent();
    }

    public void setSignInEvent(UserType userType) {
        tokenStore.recordSignInEvent(userType);
    }

    public String getLastUserId() {
        return lastUserId;
    }

    public User getCurrentUser() {
        // Once the subject holds a user this returns without locking. The first call loads the
        // user from the store, or falls back to the anonymous user, and then notifies listeners.
        User user = userSubject.getValue();
        if (user != null) return user;
        User currentUser;
        synchronized (this) {
            currentUser = tokenStore.getCurrentUser();
            if (currentUser == null) {
                currentUser = anonymousUser;
            }
            storeUser(currentUser);
            notifyUserListeners();
        }
        return currentUser;
    }

    public String getCurrentUserId() {
        // Does not load from the store, so this stays null until some user has been pushed to the
        // subject.
        User value = userSubject.getValue();
        if (value != null) {
            return value.getVisibleUserName();
        }
        return null;
    }

    public Observable<User> getUserObservable() {
        return this.userSubject;
    }

    public synchronized String getToken(User user) {
        // Refuses the token of any user whose name differs from the current one.
        if (!user.getUserName().equals(getCurrentUser().getUserName())) {
            AppLogger.warn("User has changed, cannot return token of old user");
            return null;
        }
        String authToken = tokenStore.getAuthToken(user);
        // An empty stored token is treated the same as a missing one.
        if (authToken == null || authToken.isEmpty()) return null;
        return authToken;
    }

    public boolean isTokenValid() {
        String token = accessToken;
        if (token == null) {
            return false;
        }
        // The token's age is now minus its issue time in epoch seconds. Issued at 1000 with now at
        // 1601 gives 601 s, which is over 600 s, so the token is expired and cleared; an age of
        // exactly 600 s still counts as valid.
        boolean isExpired = Duration.between(
                Instant.ofEpochSecond(tokenClient.getTokenIssuedAt(token)),
                clock.instant()).compareTo(tokenExpiry) > 0;
        if (isExpired) {
            accessToken = null;
        }
        return !isExpired;
    }

    public interface UserListener {
        void onUserChanged(User user);
    }

    public interface SessionListener {
        void onSessionChanged();
    }
}
