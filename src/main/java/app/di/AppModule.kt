/*
 * Collects provider functions that hand out app objects under the abstract types that other code
 * asks for. UserSessionManager is built from the auth API, account store, sign-in store, Firebase
 * helper and a clock. That manager is then wrapped twice, once as the API client's unauthorized
 * listener and once as its header provider. Most other providers return a platform singleton, or
 * return their argument unchanged under a wider interface type.
 */
package app.di

import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import api.ApiClient
import api.AuthApi
import api.UserChangeCallback
import api.UserTokenAuthenticator
import app.account.AccountManagerStore
import app.account.FirebaseAuthHelper
import app.account.SignInStateStore
import app.account.UserSessionManager
import app.intercom.IntercomService
import app.haystack.edit.Startable
import app.haystack.edit.UserSessionListener
import com.alviRel.haystack.push.PushTokenUpdateScheduler
import app.push.CredentialUtils
import app.session.AccountStore
import app.session.SignInStore
import java.time.Clock

interface AppModule{
    companion object {

        /**
         * Argument order matters: the constructor receives the auth API, account store, sign-in
         * store, Firebase helper and clock in exactly this sequence.
         */
        fun provideUserSessionManager(
            authClient: AuthApi,
            userRepository: AccountStore,
            signInStore: SignInStore,
            firebaseWrapper: FirebaseAuthHelper,
            clock: Clock,
        ): UserSessionManager =
            UserSessionManager(
                authClient,
                userRepository,
                signInStore,
                firebaseWrapper,
                clock
            )
        /**
         * This only upcasts, so PushTokenUpdateScheduler must implement CredentialUtils for this
         * to compile.
         */
        fun provideCredentialUtils(starter: PushTokenUpdateScheduler): CredentialUtils {
            return starter
        }

        /**
         * This and provideAltStartable both supply Startable, so the one type has two providers.
         */
        fun provideUserSessionStartable(service: UserSessionListener): Startable {
            return service
        }

        fun provideAltStartable(service: IntercomService): Startable {
            return service
        }

        /**
         * This and provideHeaderProvider wrap the same UserSessionManager, so unauthorized
         * handling and request headers see one session.
         */
        fun provideUnauthorizedListener(userManager: UserSessionManager): ApiClient.UnauthorizedListener {
            // A new UserChangeCallback is created on each call, but it wraps whatever
            // UserSessionManager it is given.
            return UserChangeCallback(userManager)
        }

        fun provideResources(application: Application): Resources {
            return application.resources
        }

        fun provideTokenStore(application: Application): AccountStore {
            // Account data is kept through the system AccountManager obtained for this
            // application.
            return AccountManagerStore(
                application,
                android.accounts.AccountManager.get(application)
            )
        }
        /**
         * The process-wide owner's lifecycle follows the app as a whole, not any single Activity.
         */
        fun provideProcessLifecycleOwner(): LifecycleOwner {
            return ProcessLifecycleOwner.get()
        }

        fun provideHeaderProvider(userManager: UserSessionManager): ApiClient.HeaderProvider {
            return UserTokenAuthenticator(userManager)
        }

        fun provideSignInStore(application: Application): SignInStore {
            return SignInStateStore(
                application,
            )
        }

        fun provideSharedPreferences(application: Application): SharedPreferences {
            // Returns the app's default SharedPreferences file, so every caller reads and writes
            // the same store.
            return PreferenceManager.getDefaultSharedPreferences(application)
        }
        fun provideWorkManager(application: Application): WorkManager {
            // WorkManager.getInstance returns the process singleton, so repeated calls return the
            // same manager.
            return WorkManager.getInstance(application)
        }
    }

}
