/*
 * Exposes the session's current user as a one-item Observable; getCurrentUser runs when load is
 * called, not when a subscriber arrives.
 */
package auth.signin;

import app.account.UserSessionManager;

import app.model.User;

import rx.Observable;

public class DataSource {
    private final UserSessionManager session;

    public DataSource(UserSessionManager session) {
        this.session = session;
    }

    public Observable<User> load() {
        return Observable.just(this.session.getCurrentUser());
    }
}
