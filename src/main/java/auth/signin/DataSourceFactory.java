/*
 * Dagger factory that builds a DataSource around the UserSessionManager from its provider.
 */
package auth.signin;

import dagger.internal.Factory;

import app.account.UserSessionManager;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory<DataSource> {
    private final Provider<UserSessionManager> session;

    public DataSourceFactory(Provider<UserSessionManager> session) {
        this.session = session;
    }

    public static DataSourceFactory create(Provider<UserSessionManager> session) {
        return new DataSourceFactory(session);
    }

    public static DataSource newInstance(UserSessionManager session) {
        return new DataSource(session);
    }

    @Override
    public DataSource get() {
        // Fetches the session from the provider on every call and returns a new DataSource each
        // time.
        return newInstance(this.session.get());
    }
}
