/*
 * Dagger factory that builds a new HttpRequestExecutor on each get from the user agent provider
 * and the connection state.
 */
package api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientProvider implements Factory<HttpRequestExecutor> {
    private final Provider<UserAgentProvider> userAgentProvider;
    private final Provider<ConnectionState> connectionState;

    public ClientProvider(Provider<UserAgentProvider> userAgentProvider, Provider<ConnectionState> connectionState) {
        this.userAgentProvider = userAgentProvider;
        this.connectionState = connectionState;
    }

    public static ClientProvider create(Provider<UserAgentProvider> userAgentProvider, Provider<ConnectionState> connectionState) {
        return new ClientProvider(userAgentProvider, connectionState);
    }

    public static HttpRequestExecutor newInstance(UserAgentProvider userAgentProvider, ConnectionState connectionState) {
        return new HttpRequestExecutor(userAgentProvider, connectionState);
    }

    @Override
    public HttpRequestExecutor get() {
        // Both dependencies are resolved at call time, in constructor order.
        return ClientProvider.newInstance(this.userAgentProvider.get(), this.connectionState.get());
    }
}
