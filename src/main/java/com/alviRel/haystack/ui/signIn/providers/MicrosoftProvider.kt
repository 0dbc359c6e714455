/*
 * Signs in with Microsoft through Firebase Auth's activity-based OAuth flow and turns the outcome
 * into an IdpResponse or a typed error. signIn returns a cold Single whose coroutine runs on the
 * dispatcher, and it needs the activity field to be set when the Single is subscribed.
 * MicrosoftProviderFragment supplies that activity. It is a retained fragment with no view, found
 * or added by tag under a host fragment's child manager. It sets activity in onAttach, clears it
 * in onDetach, and owns one MicrosoftProvider for its lifetime.
 */
package com.alviRel.haystack.ui.signIn.providers

import auth.signin.ProviderSignInInteractor
import app.haystack.edit.CredentialsClient
import auth.AuthErrorCode
import auth.AuthErrorMapper
import auth.OAuthProviderFactory
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.alviRel.haystack.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.tasks.await
import app.util2.AppResources

class MicrosoftProvider(
    private val firebaseAuth: FirebaseAuth,
    private val oAuthProviderFactory: OAuthProviderFactory = OAuthProviderFactory(firebaseAuth),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : IdentityProvider {

    var activity: Activity? = null
    override val buttonTheme = IdentityProvider.ButtonTheme(
        R.color.microsoft_button_primary,
        R.color.microsoft_button_secondary
    )

    override val iconResId = R.drawable.ic_microsoft

    override val name: String
        get() = AppResources.getString(R.string.sign_in_provider_microsoft)

    private val providerId = ProviderID.MICROSOFT

    override fun signIn(lastKnownEmailAddress: String?): Single<IdpResponse> =
        rxSingle(dispatcher) {
            // Checked inside the coroutine, so a Single subscribed while the fragment is detached
            // fails with IllegalStateException through onError.
            val activity = activity ?: throw IllegalStateException(
                "sign in started outside of activity lifecycle"
            )
            val hint = lastKnownEmailAddress ?: ""
            val prompt = if (lastKnownEmailAddress.isNullOrEmpty()) "select_account" else "login"
            val firebaseProvider =
                oAuthProviderFactory.createProvider(ProviderID.MICROSOFT, mapOf("login_hint" to hint, "prompt" to prompt))
            val authResult = try {
                firebaseAuth
                    .startActivityForSignInWithProvider(activity, firebaseProvider)
                    .await()
            } catch (e: FirebaseAuthUserCollisionException) {
                val credential = e.updatedCredential ?: throw IllegalStateException(
                    "FirebaseAuthUserCollisionException.updatedCredential was null"
                )
                val email = e.email ?: throw IllegalStateException(
                    "FirebaseAuthUserCollisionException.email was null"
                )
                // The account type comes from the credential's provider string rather than being
                // fixed to MICROSOFT; a string that no ProviderID matches throws
                // IllegalArgumentException.
                val accountType = ProviderID.requireByRawValue(credential.provider)
                val idpResponse = IdpResponse(provider = accountType,
                    email = email,
                    authCredential = credential
                )
                throw ProviderSignInInteractor.EmailCollisionException(idpResponse)
            } catch (e: FirebaseAuthException) {
                // Only a cancelled web flow becomes ResolutionRequiredException; every other
                // Firebase error reaches the subscriber unchanged.
                when (AuthErrorMapper.map(e)) {
                    AuthErrorCode.ERROR_WEB_CONTEXT_CANCELED -> throw CredentialsClient.ResolutionRequiredException()
                    else -> throw e
                }
            }
            val user = authResult.user ?: throw IllegalStateException(
                "startActivityForSignInWithProvider was successful, but AuthResult.user was null"
            )
            val credential = authResult.credential ?: throw IllegalStateException(
                "startActivityForSignInWithProvider was successful, but AuthResult.credential was null"
            )
            // user.email may be null here, so users of this response must handle a missing email.
            IdpResponse(provider = ProviderID.MICROSOFT, email = user.email, authCredential = credential)
        }

    class MicrosoftProviderFragment : Fragment() {

        /**
         * Lazy so that firebaseAuth is read only after onAttach has injected it; touching provider
         * earlier throws because the lateinit field is unset.
         */
        val provider: MicrosoftProvider by lazy { MicrosoftProvider(firebaseAuth) }

        @Inject
        lateinit var firebaseAuth: FirebaseAuth

        init {
            // Retained across configuration changes, so the same provider and any sign-in it is
            // running survive while onAttach hands it the new activity.
            retainInstance = true
        }

        override fun onAttach(context: Context) {
            AndroidSupportInjection.inject(this)
            super.onAttach(context)
            provider.activity = context as Activity
        }

        override fun onDetach() {
            super.onDetach()
            // Clearing the reference keeps a later signIn from using an activity that has gone
            // away.
            provider.activity = null
        }

        companion object {

            private fun findOrAddFragment(fragmentManager: FragmentManager): MicrosoftProviderFragment {
                val fragmentTag = MicrosoftProviderFragment::class.java.simpleName
                val existingFragment = fragmentManager
                    .findFragmentByTag(fragmentTag) as MicrosoftProviderFragment?

                return if (existingFragment == null) {
                    val newFragment = MicrosoftProviderFragment()
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(newFragment, fragmentTag)
                    // commitNow adds the fragment synchronously, so a second call finds it by tag
                    // instead of adding a duplicate.
                    transaction.commitNow()
                    newFragment
                } else {
                    existingFragment
                }
            }

            fun getOrAddFragment(fragment: Fragment): MicrosoftProviderFragment {
                // Using the child manager ties the helper fragment to the given fragment rather
                // than to the activity.
                val fragmentManager = fragment.childFragmentManager
                return findOrAddFragment(fragmentManager)
            }
        }
    }
}
