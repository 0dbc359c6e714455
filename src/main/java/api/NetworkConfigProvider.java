/*
 * Dagger factory that creates a new UserAgentInterceptor on each get, from the resolved
 * UserAgentProvider.
 */
package api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConfigProvider implements Factory<UserAgentInterceptor> {
    private final Provider<UserAgentProvider> userAgentProvider;

    public NetworkConfigProvider(Provider<UserAgentProvider> provider) {
        userAgentProvider = provider;
    }

    public static NetworkConfigProvider create(Provider<UserAgentProvider> provider) {
        return new NetworkConfigProvider(provider);
    }

    public static UserAgentInterceptor newInstance(UserAgentProvider userAgentProvider) {
        return new UserAgentInterceptor(userAgentProvider);
    }

    @Override
    public UserAgentInterceptor get() {
        return NetworkConfigProvider.newInstance(this.userAgentProvider.get());
    }
}
