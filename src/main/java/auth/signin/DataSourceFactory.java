package auth.signin;

import dagger.internal.Factory;

import app.account.UserSessionManager;

import javax.inject.Provider;

/**
 * Builds a new DataSource on every get call from the current UserSessionManager.
 */
public final class DataSourceFactory implements Factory<DataSource> {
    private final Provider<UserSessionManager> client;

    public DataSourceFactory(Provider<UserSessionManager> client) {
        this.client = client;
    }

    public static DataSourceFactory create(Provider<UserSessionManager> client) {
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
