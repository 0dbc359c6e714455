package auth.signin

import app.account.UserSessionManager
import app.util2.AppResources
import auth.AuthResult
import com.alviRel.haystack.R
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import com.alviRel.haystack.utils.GeneralUtils
import rx.Single

class NewEmailValidator(
    private val userManager: UserSessionManager,
    private val fetchSignInProvidersInteractor: ListingRepository,
) {
    /**
     * Both lookups run concurrently. Either failing fails the whole Single. currentUserId is
     * passed where an email is expected.
     */
    fun checkNewEmail(newEmail: String): Single<AuthResult> =
        Single.zip(
            fetchSignInProvidersInteractor.fetchItems(userManager.currentUserId),
            fetchSignInProvidersInteractor.fetchItems(newEmail)
        ) { userProviders, emailProviders ->
            userProviders to emailProviders
        }.flatMap { (userProviders, emailProviders) ->
            when {
                // This check comes first. If the new address already has providers, the user must
                // authenticate as that account before either password path applies.
                emailProviders.isNotEmpty() ->
                    Single.just<AuthResult>(AuthResult.MergeRequired(emailProviders))

                // A HAYSTACK provider means a password already exists and only needs changing.
                // Otherwise one must be created.
                userProviders.any { it.providerId == ProviderID.HAYSTACK } ->
                    Single.just<AuthResult>(AuthResult.SignIn(newEmail))

                else ->
                    Single.just<AuthResult>(AuthResult.SignUp(newEmail))
            }
        }

    /**
     * The rules are independent and are listed empty check first. The last one rejects the address
     * the user already has.
     */
    fun getValidationRules(): List<(String) -> SignInValidation> {
        return listOf(
            { email: String ->
                if (email.isNotEmpty()) SignInValidation.Valid
                else SignInValidation.Invalid(AppResources.getString(R.string.error_email_empty))
            },
            { email: String ->
                if (GeneralUtils.isValidEmail(email)) SignInValidation.Valid
                else SignInValidation.Invalid(
                    AppResources.getString(R.string.error_is_not_an_email_address, email)
                )
            },
            { email: String ->
                if (email != userManager.currentUserId) SignInValidation.Valid
                else SignInValidation.Invalid(
                    AppResources.getString(R.string.error_is_email_address)
                )
            },
        )
    }
}
