/*
 * Immutable token holder: the token and sign-in flag are set once in the constructor, and
 * getToken() returns the stored token as given.
 */
package app.account;

public class AuthSession implements AuthTokenProvider {

    private final boolean signedIn;
    private final String token;
    public AuthSession(String token, boolean signedIn) {
        this.token = token;
        this.signedIn = signedIn;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void refresh() {

    }
}
