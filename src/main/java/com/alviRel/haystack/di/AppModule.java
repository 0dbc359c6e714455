/*
 * Wires the app's core services: it holds the Application and dev flag passed at construction,
 * creates repositories, the user manager and the work manager, and builds a ClientProvider that
 * turns an ID token string into an authenticated Client. Several methods simply return their
 * argument so a concrete class can be requested under an interface type.
 */
package com.alviRel.haystack.di;

import android.app.Application;
import android.content.res.Resources;

import androidx.core.util.Pair;
import androidx.work.WorkManager;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.communication.JSONClient;
import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.communication.Request;
import com.alviRel.haystack.communication.SSLSocketFactoryProvider;
import com.alviRel.haystack.communication.UserAgentProvider;
import com.alviRel.haystack.communication.UserManagerAuthenticationFailureListener;
import com.alviRel.haystack.communication.UserManagerRequestAuthenticator;
import com.alviRel.haystack.data.AndroidAccountUserRepository;
import com.alviRel.haystack.data.AppPreferencesRepositoryImpl;
import com.alviRel.haystack.data.ClientProvider;
import com.alviRel.haystack.data.FirebaseWrapper;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.interfaces.UserRepository;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.SignInService;
import com.alviRel.haystack.services.SignOutService;

public class AppModule {

    /**
     * Returned by getApplication; the other methods take their own Application parameter instead
     * of reading this field.
     */
    private final Application application;
    /**
     * Dev flag exposed only through getDev.
     */
    private final boolean dev;

    public AppModule(Application application, boolean dev) {
        this.application = application;
        this.dev = dev;
    }

    AppPreferencesRepository createAppPreferencesRepository(Application application) {
        return new AppPreferencesRepositoryImpl(application);
    }

    Application getApplication() {
        return application;
    }

    Client.AuthenticationFailureListener createAuthenticationFailureListener(UserManager userManager) {
        return new UserManagerAuthenticationFailureListener(userManager);
    }

    ClientProvider createClientProvider(final JSONClient jsonClient, final GlobalVariables globalVariables, final SSLSocketFactoryProvider sslSocketFactoryProvider, final UserAgentProvider userAgentProvider, final NetworkConnectivityManager connectivityManager) {
        return new ClientProvider() {
            @Override
            public Client createClient(String idToken) {
                Client.Authenticator authenticator = new Client.Authenticator() {
                    @Override
                    public void signRequest(Request request) {
                        // signRequest reuses getAuthHeader so the header name and value are
                        // defined in one place.
                        Pair<String, String> authHeader = getAuthHeader();
                        request.addHeader(authHeader.first, authHeader.second);
                    }

                    @Override
                    public Pair<String, String> getAuthHeader() {
                        // The token is sent unchanged as the value of this custom header.
                        return new Pair<>("X-Haystack-Firebase-Id-Token", idToken);
                    }
                };

                // The JSON client, globals, socket factory provider, user agent provider and
                // connectivity manager captured above are shared by every Client this provider
                // creates; only the authenticator differs.
                return new Client(jsonClient, authenticator, null, globalVariables, sslSocketFactoryProvider,
                        userAgentProvider, connectivityManager);
            }
        };
    }

    boolean getDev() {
        return dev;
    }

    /**
     * Binding methods like this one return the given object unchanged, widening its type to the
     * interface.
     */
    PushTokenUpdateStarter bindPushTokenUpdateStarter(FirebaseTokenUpdateStarter updateStarter) {
        return updateStarter;
    }

    RefreshService createRefreshService(Application application) {
        return new RefreshService(application);
    }

    /**
     * Unlike the token-based authenticator in createClientProvider, this one is built from the
     * UserManager rather than a fixed token.
     */
    Client.Authenticator createRequestAuthenticator(UserManager userManager) {
        return new UserManagerRequestAuthenticator(userManager);
    }

    Resources provideResources(Application application) {
        return application.getResources();
    }

    AppService bindSignInService(SignInService appService) {
        return appService;
    }

    AppService bindSignOutService(SignOutService appService) {
        return appService;
    }

    UserManager createUserManager(HaystackAuthClient authClient, ClientProvider clientProvider, UserRepository userRepository, AppPreferencesRepository appPreferencesRepository, FirebaseWrapper firebaseWrapper) {
        // The UserManager constructor takes clientProvider last, so the arguments are reordered
        // relative to this method's parameters.
        return new UserManager(authClient, userRepository, appPreferencesRepository, firebaseWrapper, clientProvider);
    }

    UserRepository createUserRepository(Application application) {
        return new AndroidAccountUserRepository(application);
    }

    WorkManager createWorkManager(Application application) {
        // WorkManager.getInstance returns the process-wide instance for this application context.
        return WorkManager.getInstance(application);
    }

}
