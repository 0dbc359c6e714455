/*
 * Dagger module that builds the Facebook and Google providers and also adds each one to a
 * multibound Set<IdentityProvider>, so the set holds both while SignInFragment injects the
 * concrete types.
 */
package di.factory

import android.app.Application
import app.ui.ActivityLauncher
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
object SignInProvidersModule {
    /**
     * The providers are unscoped, so each injection request may construct a new instance.
     */
    @Provides
    fun createFacebookProvider(): FacebookProvider {
        return FacebookProvider()
    }

    @Provides
    fun createGoogleProvider(application: Application,
                             observableIntentStarter: ActivityLauncher): GoogleProvider {
        return GoogleProvider(application, observableIntentStarter)
    }

    @Provides
    @IntoSet
    fun bindFacebookProvider(provider: FacebookProvider): IdentityProvider {
        return provider
    }

    @Provides
    @IntoSet
    fun bindGoogleProvider(provider: GoogleProvider): IdentityProvider {
        return provider
    }
}
