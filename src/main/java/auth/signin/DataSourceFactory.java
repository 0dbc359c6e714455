package auth.signin;

import F9.e_2;

import app.account.UserSessionManager;

import S9.a_2;

/**
 * Builds a new DataSource on every get call from the current UserSessionManager.
 */
public final class DataSourceFactory implements e_2<DataSource> {
    private final a_2<UserSessionManager> client;

    public DataSourceFactory(a_2<UserSessionManager> client) {
        this.client = client;
    }

    public static DataSourceFactory create(a_2<UserSessionManager> client) {
        return new DataSourceFactory(client);
    }

    public static DataSource newInstance(UserSessionManager client) {
        return new DataSource(client);
    }

    @Override
    public DataSource get() {
        return newInstance(this.client.get());
    }
}
