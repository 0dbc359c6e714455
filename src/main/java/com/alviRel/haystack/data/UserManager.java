/*
 * Tracks the signed-in user and runs sign-in, reauthentication, password change and sign-out
 * against the Firebase wrapper and the Haystack auth client. Each public async method wraps a
 * private worker in an RxJava Single on the io scheduler, and every worker holds this object's
 * lock, so they run one at a time. The current user is cached in currentUser, persisted through
 * UserRepository, and pushed to a BehaviorSubject and to sign-in listeners whenever it changes.
 * Account migrations require authToken to hold a Firebase token issued in the last ten minutes,
 * which sign-in and reauthentication set.
 */
package com.alviRel.haystack.data;

import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.interfaces.UserRepository;
import com.alviRel.haystack.model.AuthenticationResult;
import com.alviRel.haystack.model.MigrationResult;
import com.alviRel.haystack.model.SignInType;
import com.alviRel.haystack.model.User;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class UserManager {

  /**
   * A BehaviorSubject replays the latest user to each new subscriber of getUserObservable, so late
   * observers still get the current user; it emits nothing until setCurrentUser first runs.
   */
  private final Subject<User, User> userSubject = BehaviorSubject.create();
  /**
   * Null until getCurrentUser or storeUserWithToken fills it; read without the lock by
   * getCurrentUser's fast path and by getCurrentUserId.
   */
  private User currentUser;

  /**
   * LinkedHashSet keeps listeners in registration order and ignores duplicates; each set is
   * guarded by its own monitor, not by this object.
   */
  private final Set<UserSignOutListener> signOutListeners = new LinkedHashSet<>();
  private final Set<UserSignInListener> signInListeners = new LinkedHashSet<>();
  private final HaystackAuthClient haystackAuthClient;
  private final UserRepository userRepository;
  private final AppPreferencesRepository appPreferences;
  private final FirebaseWrapper firebaseWrapper;

  /**
   * Holds the email of the last user signed out with remember set, otherwise null.
   */
  private String previousUserId = null;
  private final ClientProvider clientProvider;
  /**
   * Firebase token from the latest sign-in or reauthentication; isAuthenticatedRecently nulls it
   * once it is more than ten minutes old.
   */
  private String authToken = null;
  /**
   * Set while signOutUser swaps in an anonymous user, so createAnonymousUser does not notify
   * sign-in listeners before the sign-out listeners have run.
   */
  private boolean signingOut = false;

  public interface UserSignInListener {
    void onSignIn(User user);
  }

  public interface UserSignOutListener {
    void onSignOut();
  }

  public UserManager(
      HaystackAuthClient haystackAuthClient,
      UserRepository userRepository,
      AppPreferencesRepository appPreferences,
      FirebaseWrapper firebaseWrapper,
      ClientProvider clientProvider) {
    this.haystackAuthClient = haystackAuthClient;
    this.userRepository = userRepository;
    this.appPreferences = appPreferences;
    this.firebaseWrapper = firebaseWrapper;
    this.clientProvider = clientProvider;
  }

  /**
   * Needs a recent authToken. It fetches the account email with that token, migrates the account
   * to the new password, and stores the current user with the returned session token. It then
   * clears authToken and reports success before a background Firebase sign-in with the returned
   * custom token sets authToken again; a failure of that last step is only logged.
   */
  private void changePasswordInternal(
      String newPassword, SingleSubscriber<? super Void> subscriber) {
    synchronized (this) {
      String token = authToken;

      if (!isAuthenticatedRecently()) {
        subscriber.onError(new NotAuthenticatedRecentlyException());
        return;
      }

      Client client = clientProvider.createClient(token);

      try {
        String username = client.fetchUserInfo().getEmail();
        MigrationResult migrationResult =
            client.migrateAccountCredentials(username, newPassword, true, true);
        this.storeUserWithToken(this.currentUser, migrationResult.getSessionToken());
        setAuthToken(null);
        subscriber.onSuccess(null);
        // The async sign-in runs on an io thread and blocks on this object's lock until this block
        // ends, so it cannot overtake the store above.
        firebaseSignInAsync(migrationResult.getFirebaseCustomToken())
            .onErrorReturn(e -> logReauthenticationFailure(e))
            .subscribe();

      } catch (ClientException e) {
        subscriber.onError(e);
      }
    }
  }

  /**
   * Signs in to Firebase with the credential, then applySignedInUser migrates that session into
   * the Haystack account. Any exception, including a stale authToken, goes to onError.
   */
  private void signInWithCredentialInternal(
      AuthCredential credential, SingleSubscriber<? super User> subscriber) {
    synchronized (this) {
      try {
        FirebaseUserInfo info = this.firebaseWrapper.signInWithCredential(credential);
        applySignedInUser(info);
        subscriber.onSuccess(this.getCurrentUser());
      } catch (Exception e) {
        subscriber.onError(e);
      }
    }
  }

  /**
   * The Haystack password login returns a Firebase custom token, which is used to sign in to
   * Firebase before the same migration that credential sign-in uses; a null token fails
   * checkNotNull and reaches onError.
   */
  private void signInWithEmailInternal(
      String email, String password, SingleSubscriber<? super User> subscriber) {
    synchronized (this) {
      try {
        AuthenticationResult result =
            haystackAuthClient.authenticateWithPassword(email, password, true);
        String firebaseToken =
            GeneralUtils.checkNotNull(result.getFirebaseToken(), "firebaseToken was null");
        FirebaseUserInfo info = this.firebaseWrapper.signInWithCustomToken(firebaseToken);

        applySignedInUser(info);
        subscriber.onSuccess(this.getCurrentUser());
      } catch (Exception e) {
        subscriber.onError(e);
      }
    }
  }

  /**
   * Only replaces authToken with the token from the credential sign-in; the stored user and their
   * Haystack token are left as they were.
   */
  private void reauthenticateWithCredentialInternal(
      AuthCredential credential, SingleSubscriber<? super Void> subscriber) {
    synchronized (this) {
      try {
        FirebaseUserInfo info = firebaseWrapper.signInWithCredential(credential);
        setAuthToken(info.getToken());
        subscriber.onSuccess(null);
      } catch (Exception e) {
        subscriber.onError(e);
      }
    }
  }

  /**
   * Worker behind firebaseSignInAsync: exchanges the custom token for a Firebase sign-in and keeps
   * the resulting token as authToken.
   */
  private void firebaseSignInInternal(String token, SingleSubscriber<? super Void> subscriber) {
    synchronized (this) {
      try {
        FirebaseUserInfo firebaseUserInfo = this.firebaseWrapper.signInWithCustomToken(token);
        setAuthToken(firebaseUserInfo.getToken());
        subscriber.onSuccess(null);
      } catch (Exception e) {
        subscriber.onError(e);
      }
    }
  }

  /**
   * Gets the current user's email by authenticating with their stored Haystack token, then logs in
   * with that email and the given password to get a Firebase custom token. The Firebase sign-in
   * with that token supplies the new authToken.
   */
  private void reauthenticateWithPasswordInternal(
      String password, SingleSubscriber<? super Void> subscriber) {
    synchronized (this) {
      try {
        AuthenticationResult authenticatedResult =
            haystackAuthClient.authenticate(this.getUserToken(this.getCurrentUser()), false);
        AuthenticationResult result =
            haystackAuthClient.authenticateWithPassword(
                authenticatedResult.getEmail(), password, true);
        String firebaseToken =
            GeneralUtils.checkNotNull(result.getFirebaseToken(), "firebaseToken was null");
        FirebaseUserInfo userInfo = firebaseWrapper.signInWithCustomToken(firebaseToken);
        setAuthToken(userInfo.getToken());
        subscriber.onSuccess(null);
      } catch (ClientException e) {
        Logger.errorWithThrowable("Could not reauthenticate user with password", e);
        subscriber.onError(e);
      } catch (Exception e) {
        Logger.errorWithThrowable("Could not reauthenticate user with password", e);
        subscriber.onError(e);
      }
    }
  }

  /**
   * Both callers hold the lock. The previous authToken must be recent and is used to migrate the
   * newly signed-in Firebase account into the Haystack account. The User takes its email from the
   * migration result and its anonymity, name and photo from Firebase. authToken switches to the
   * new Firebase token only after the user is stored.
   */
  private void applySignedInUser(FirebaseUserInfo info)
      throws NotAuthenticatedRecentlyException, ClientException {
    String authToken = this.authToken;
    if (!isAuthenticatedRecently()) {
      throw new NotAuthenticatedRecentlyException();
    }

    Client client = clientProvider.createClient(authToken);
    MigrationResult result = client.migrateAccountSimple(info.getToken(), true, false);
    String haystackToken = result.getSessionToken();
    User signedInUser =
        new User(result.getEmail(), info.isAnonymous(), info.getDisplayName(), info.getPhotoUrl());

    storeUserWithToken(signedInUser, haystackToken);
    this.authToken = info.getToken();
  }

  /**
   * Callers chain onErrorReturn and subscribe without a handler, so a failed sign-in is logged and
   * never reaches a subscriber.
   */
  private Single<Void> firebaseSignInAsync(String token) {
    return Single.<Void>create(subscriber -> firebaseSignInInternal(token, subscriber))
        .subscribeOn(Schedulers.io());
  }

  private String exchangeFirebaseToken(String firebaseToken) throws ClientException {
    return haystackAuthClient.exchangeToken(firebaseToken).getToken();
  }

  private String refreshAuthToken(String email, String userId) throws ClientException {
    return haystackAuthClient.refreshToken(email, userId).getToken();
  }

  /**
   * The field is set before emitting, so a subscriber that calls getCurrentUser inside onNext sees
   * the new user.
   */
  private void setCurrentUser(User user) {
    GeneralUtils.checkNotNull(user, "user was null");
    this.currentUser = user;
    userSubject.onNext(user);
  }

  /**
   * Throws while the repository still holds a user, which is why signOutUser clears the repository
   * first. The copy returned by updateUser, not newUser, becomes current.
   */
  private synchronized User createAnonymousUser() {
    if (userRepository.getCurrentUser() != null) {
      throw new IllegalStateException("Can not create a user while one is already signed in");
    }
    User newUser = new User("anonymous", true, null, null);
    User savedUser = userRepository.updateUser(newUser);
    setCurrentUser(savedUser);

    notifySignInListeners();
    return savedUser;
  }

  /**
   * Listeners run on a snapshot copied under the set's lock, so a callback can add or remove
   * listeners without a ConcurrentModificationException, and no lock on the set is held while
   * callbacks run.
   */
  private void notifySignInListeners() {

    if (signingOut) {
      return;
    }

    List<UserSignInListener> signInListenersCopy;
    synchronized (signInListeners) {
      signInListenersCopy = new ArrayList<>(signInListeners);
    }

    for (UserSignInListener listener : signInListenersCopy) {
      listener.onSignIn(this.currentUser);
    }
  }

  private void notifySignOutListeners() {
    List<UserSignOutListener> signOutListenersCopy;
    synchronized (signOutListeners) {
      signOutListenersCopy = new ArrayList<>(signOutListeners);
    }

    for (UserSignOutListener listener : signOutListenersCopy) {
      listener.onSignOut();
    }
  }

  /**
   * Needs a recent authToken. It migrates the account to the new email and password and stores a
   * new non-anonymous User with the returned email and session token. It then reports success,
   * clears authToken and starts the Firebase custom-token sign-in in the background.
   */
  private void signInWithHaystackCredentialsInternal(
      String newEmail,
      String newPassword,
      SingleSubscriber<? super Void> subscriber) {
    synchronized (this) {
      String token = this.authToken;
      if (!isAuthenticatedRecently()) {
        subscriber.onError(new NotAuthenticatedRecentlyException());
        return;
      }

      Client client = this.clientProvider.createClient(token);
      try {
        MigrationResult migrationResult =
            client.migrateAccountCredentials(newEmail, newPassword, true, true);
        User newUser = new User(migrationResult.getEmail(), false, null, null);
        storeUserWithToken(newUser, migrationResult.getSessionToken());
        subscriber.onSuccess(null);
        setAuthToken(null);
        firebaseSignInAsync(migrationResult.getFirebaseCustomToken())
            .onErrorReturn(e -> logSignInFailure(e))
            .subscribe();

      } catch (ClientException e) {
        subscriber.onError(e);
      }
    }
  }

  public Single<User> signInWithCredential(AuthCredential authCredential) {
    return Single.<User>create(
            subscriber -> signInWithCredentialInternal(authCredential, subscriber))
        .subscribeOn(Schedulers.io());
  }

  public Single<User> signInWithEmail(String email, String password) {
    return Single.<User>create(subscriber -> signInWithEmailInternal(email, password, subscriber))
        .subscribeOn(Schedulers.io());
  }

  public Single<Void> reauthenticateWithCredential(AuthCredential authCredential) {
    return Single.<Void>create(
            subscriber -> reauthenticateWithCredentialInternal(authCredential, subscriber))
        .subscribeOn(Schedulers.io());
  }

  public Single<Void> reauthenticateWithPassword(String password) {
    return Single.<Void>create(
            subscriber -> reauthenticateWithPasswordInternal(password, subscriber))
        .subscribeOn(Schedulers.io());
  }

  public void removeSignOutListener(UserSignOutListener listener) {
    synchronized (signOutListeners) {
      if (!signOutListeners.remove(listener)) {
        Logger.debug("Listener had already been removed");
      }
    }
  }

  /**
   * Returns false without changes if user is not the current one. Otherwise it clears the stored
   * user and preferences and creates an anonymous user with sign-in notices held back. It then
   * drops authToken and fires the sign-out listeners followed by the sign-in listeners with the
   * anonymous user.
   */
  public synchronized boolean signOutUser(User user, boolean remember) {

    if (!user.getId().equals(getCurrentUser().getId())) {
      Logger.warning("Tried to sign out user who was already signed out");
      return false;
    }

    signingOut = true;
    // Stores the email, so getPreviousUserId returns an email despite its name.
    previousUserId = remember ? user.getEmail() : null;
    userRepository.clearUser();
    appPreferences.clear();

    createAnonymousUser();
    signingOut = false;

    authToken = null;
    notifySignOutListeners();
    notifySignInListeners();
    return true;
  }

  /**
   * Saves the user through refreshUser and ties the token to the returned copy, which becomes
   * current; sign-in listeners are then told unless a sign-out is in progress.
   */
  public synchronized void storeUserWithToken(User user, String token) {
    GeneralUtils.checkNotNull(user, "user was null");

    User savedUser = userRepository.refreshUser(user);
    userRepository.setUserToken(savedUser, token);

    setCurrentUser(savedUser);
    notifySignInListeners();
  }

  /**
   * Adding a listener that is already present, or removing one that is absent, only logs a debug
   * line.
   */
  public void addSignInListener(UserSignInListener listener) {
    synchronized (signInListeners) {
      if (!signInListeners.add(listener)) {
        Logger.debug("Listener has already been added");
      }
    }
  }

  public void addSignOutListener(UserSignOutListener listener) {
    synchronized (signOutListeners) {
      if (!signOutListeners.add(listener)) {
        Logger.debug("Listener had already been added");
      }
    }
  }

  public Single<Void> signInWithHaystackCredentials(String email, String password) {
    return Single.<Void>create(
            subscriber -> signInWithHaystackCredentialsInternal(email, password, subscriber))
        .subscribeOn(Schedulers.io());
  }

  public Single<Void> changePassword(String newPassword) {
    return Single.<Void>create(subscriber -> changePasswordInternal(newPassword, subscriber))
        .subscribeOn(Schedulers.io());
  }

  public synchronized boolean signOut(User user) {
    return signOutUser(user, false);
  }

  public SignInType getSignInType() {
    return userRepository.getSignInType();
  }

  public String getPreviousUserId() {
    return previousUserId;
  }

  public String getCurrentUserId() {
    if (currentUser != null) {
      return currentUser.getEmail();
    }

    return null;
  }

  public Observable<User> getUserObservable() {
    return userSubject;
  }

  /**
   * The fast path returns the cached user without locking. Otherwise it loads the user from the
   * repository, creating an anonymous one if none is stored. In that case setCurrentUser and the
   * listeners fire twice, once inside createAnonymousUser and once here.
   */
  public User getCurrentUser() {
    if (this.currentUser != null) {
      return this.currentUser;
    }

    synchronized (this) {
      User user = userRepository.getCurrentUser();
      if (user == null) {
        user = createAnonymousUser();
      }
      GeneralUtils.checkNotNull(user, "user should never be null here");

      setCurrentUser(user);
      notifySignInListeners();
    }

    return currentUser;
  }

  /**
   * Returns null if user is no longer the current user, and returns a stored non-empty token as
   * is. With no token, an anonymous user gets one by signing in anonymously to Firebase and
   * exchanging that token. A named user needs a stored Haystack user id to refresh one, otherwise
   * null. Each new token is saved before it is returned.
   */
  public synchronized String getUserToken(User user) throws ClientException {
    User current = getCurrentUser();
    if (!user.getId().equals(current.getId())) {
      Logger.warning("User has changed, cannot return token of old user");
      return null;
    }

    String token = userRepository.getUserToken(user);
    if (token == null || token.isEmpty()) {
      if (user.isAnonymous()) {
        String firebaseToken = firebaseWrapper.signInAnonymously();
        String newToken = exchangeFirebaseToken(firebaseToken);
        userRepository.setUserToken(user, newToken);
        return newToken;
      } else {
        String haystackUserId = userRepository.getUserId(user);
        if (haystackUserId == null || haystackUserId.isEmpty()) {
          return null;
        }

        String newToken = refreshAuthToken(user.getEmail(), haystackUserId);
        if (newToken != null && !newToken.isEmpty()) {
          userRepository.saveUser(user);
          userRepository.setUserToken(user, newToken);
          return newToken;
        }
      }
      return null;
    }

    return token;
  }

  /**
   * Compares the token's issued-at time with now minus 600 seconds: with now at 10000, a token
   * issued at 9400 passes and one issued at 9399 fails. A stale token is nulled as a side effect.
   */
  public boolean isAuthenticatedRecently() {
    String token = authToken;
    if (token == null) {
      return false;
    }

    long issued = firebaseWrapper.parseIssuedAt(token);
    long now = new Date().getTime() / 1000;
    long tenMinutes = 10 * 60;
    boolean authenticatedRecently = issued >= (now - tenMinutes);

    if (!authenticatedRecently) {
      this.authToken = null;
    }

    return authenticatedRecently;
  }

  private static Void logSignInFailure(Throwable e) {
    Logger.errorWithThrowable("Could not reauthenticate user", e);
    return null;
  }

  private static Void logReauthenticationFailure(Throwable e) {
    Logger.errorWithThrowable("Could not reauthenticate user", e);
    return null;
  }

  public void setAuthToken(String authToken) {
    this.authToken = authToken;
  }

  public boolean isPreferenceDisabled() {
    return !appPreferences.isEnabled();
  }
}
