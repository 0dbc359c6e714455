/*
 * Dagger factory for AuthenticationInterceptor. get resolves the header provider and the
 * unauthorized listener, then passes both to newInstance, which builds a new interceptor on each
 * call.
 */
package api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiSessionProvider implements Factory<AuthenticationInterceptor> {
    private final Provider<ApiClient.HeaderProvider> headerProvider;
    private final Provider<ApiClient.UnauthorizedListener> unauthorizedListener;

    public ApiSessionProvider(Provider<ApiClient.HeaderProvider> headerProvider, Provider<ApiClient.UnauthorizedListener> unauthorizedListener) {
        this.headerProvider = headerProvider;
        this.unauthorizedListener = unauthorizedListener;
    }

    public static ApiSessionProvider create(Provider<ApiClient.HeaderProvider> headerProvider, Provider<ApiClient.UnauthorizedListener> unauthorizedListener) {
        return new ApiSessionProvider(headerProvider, unauthorizedListener);
    }

    public static AuthenticationInterceptor newInstance(ApiClient.HeaderProvider headerProvider, ApiClient.UnauthorizedListener unauthorizedListener) {
        return new AuthenticationInterceptor(headerProvider, unauthorizedListener);
    }

    @Override
    public AuthenticationInterceptor get() {
        // Both providers are resolved here, in the order the interceptor's constructor takes them.
        return ApiSessionProvider.newInstance(this.headerProvider.get(), this.unauthorizedListener.get());
    }
}
