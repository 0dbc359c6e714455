/*
 * Dagger factory that builds a SuspendingApiClient from eight providers. create stores the
 * providers without calling them. get resolves each provider in order and passes the values to
 * newInstance, which calls the client constructor. The api and threadPool dependencies go to
 * SuspendingApiClient alone; the remaining six match the arguments ApiClient takes.
 */
package api;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * Dagger factory for SuspendingApiClient. Every get() builds a new client, and all eight dependencies are
 * resolved from their providers at that moment.
 */
public final class ApiServiceProvider implements Factory<SuspendingApiClient> {
    private final Provider<Api> api;

    /**
     * The coroutine dispatcher handed to the client; it is resolved again on each get.
     */
    private final Provider<CoroutineDispatcher> threadPool;

    private final Provider<HttpRequestExecutor> httpRequestExecutor;

    private final Provider<ApiClient.HeaderProvider> headerProvider;

    private final Provider<ApiClient.UnauthorizedListener> unauthorizedListener;

    private final Provider<UserAgentProvider> userAgentProvider;

    private final Provider<ConnectionState> connectionState;

    /**
     * Resolved on each get, so the client takes whatever base URL the binding supplies at that
     * moment.
     */
    private final Provider<String> baseUrl;

    /**
     * Only stores the providers; none is invoked until get.
     */
    public ApiServiceProvider(Provider<Api> api, Provider<CoroutineDispatcher> threadPool, Provider<HttpRequestExecutor> httpRequestExecutor, Provider<ApiClient.HeaderProvider> headerProvider, Provider<ApiClient.UnauthorizedListener> unauthorizedListener, Provider<UserAgentProvider> userAgentProvider, Provider<ConnectionState> connectionState, Provider<String> baseUrl) {
        this.api = api;
        this.threadPool = threadPool;
        this.httpRequestExecutor = httpRequestExecutor;
        this.headerProvider = headerProvider;
        this.unauthorizedListener = unauthorizedListener;
        this.userAgentProvider = userAgentProvider;
        this.connectionState = connectionState;
        this.baseUrl = baseUrl;
    }

    /**
     * Static entry point the generated component calls in place of the constructor; it has the
     * same effect.
     */
    public static ApiServiceProvider create(Provider<Api> api, Provider<CoroutineDispatcher> threadPool, Provider<HttpRequestExecutor> httpRequestExecutor, Provider<ApiClient.HeaderProvider> headerProvider, Provider<ApiClient.UnauthorizedListener> unauthorizedListener, Provider<UserAgentProvider> userAgentProvider, Provider<ConnectionState> connectionState, Provider<String> baseUrl) {
        return new ApiServiceProvider(api, threadPool, httpRequestExecutor, headerProvider, unauthorizedListener, userAgentProvider, connectionState, baseUrl);
    }

    /**
     * Argument order must match SuspendingApiClient's constructor. The trailing String is the base URL, and
     * a misplaced String provider would still compile.
     */
    public static SuspendingApiClient newInstance(Api api, CoroutineDispatcher threadPool, HttpRequestExecutor httpRequestExecutor, ApiClient.HeaderProvider headerProvider, ApiClient.UnauthorizedListener unauthorizedListener, UserAgentProvider userAgentProvider, ConnectionState connectionState, String baseUrl) {
        return new SuspendingApiClient(api, threadPool, httpRequestExecutor, headerProvider, unauthorizedListener, userAgentProvider, connectionState, baseUrl);
    }

    @Override
    public SuspendingApiClient get() {
        // The argument order mirrors newInstance.
        return ApiServiceProvider.newInstance(this.api.get(), this.threadPool.get(), this.httpRequestExecutor.get(), this.headerProvider.get(), this.unauthorizedListener.get(), this.userAgentProvider.get(), this.connectionState.get(), this.baseUrl.get());
    }
}
