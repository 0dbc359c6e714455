package app.session;

/**
 * Remembers whether a user has signed in on this device before.
 */
public interface SignInStore {

    boolean hasSignedInBefore();

    void markSignedIn();
}
