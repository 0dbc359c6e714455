package api;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * Dagger factory for SuspendingApiClient. Every get() builds a new client, and all eight dependencies are
 * resolved from their providers at that moment.
 */
public final class ApiServiceProvider implements Factory<SuspendingApiClient> {
    private final Provider<Api> config;

    private final Provider<CoroutineDispatcher> threadPool;

    private final Provider<HttpRequestExecutor> httpClient;

    private final Provider<ApiClient.HeaderProvider> headerProvider;

    private final Provider<ApiClient.UnauthorizedListener> unauthorizedListener;

    private final Provider<UserAgentProvider> userAgentProvider;

    private final Provider<ConnectionState> authState;

    private final Provider<String> baseUrl;

    public ApiServiceProvider(Provider<Api> provider, Provider<CoroutineDispatcher> provider2, Provider<HttpRequestExecutor> provider3, Provider<ApiClient.HeaderProvider> provider4, Provider<ApiClient.UnauthorizedListener> provider5, Provider<UserAgentProvider> provider6, Provider<ConnectionState> provider7, Provider<String> provider8) {
        this.config = provider;
        this.threadPool = provider2;
        this.httpClient = provider3;
        this.headerProvider = provider4;
        this.unauthorizedListener = provider5;
        this.userAgentProvider = provider6;
        this.authState = provider7;
        this.baseUrl = provider8;
    }

    public static ApiServiceProvider create(Provider<Api> provider, Provider<CoroutineDispatcher> provider2, Provider<HttpRequestExecutor> provider3, Provider<ApiClient.HeaderProvider> provider4, Provider<ApiClient.UnauthorizedListener> provider5, Provider<UserAgentProvider> provider6, Provider<ConnectionState> provider7, Provider<String> provider8) {
        return new ApiServiceProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Argument order must match SuspendingApiClient's constructor. The trailing String is the base URL, and
     * a misplaced String provider would still compile.
     */
    public static SuspendingApiClient newInstance(Api apiClient, CoroutineDispatcher threadPool, HttpRequestExecutor httpRequestExecutor, ApiClient.HeaderProvider headerProvider, ApiClient.UnauthorizedListener unauthorizedListener, UserAgentProvider userAgentProvider, ConnectionState connectionState, String str) {
        return new SuspendingApiClient(apiClient, threadPool, httpRequestExecutor, headerProvider, unauthorizedListener, userAgentProvider, connectionState, str);
    }

    @Override
    public SuspendingApiClient get() {
        // authState fills the ConnectionState slot. The argument order mirrors newInstance.
        return ApiServiceProvider.newInstance(this.config.get(), this.threadPool.get(), this.httpClient.get(), this.headerProvider.get(), this.unauthorizedListener.get(), this.userAgentProvider.get(), this.authState.get(), this.baseUrl.get());
    }
}
