package com.alviRel.haystack.interactors

import com.alviRel.haystack.R
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.utils.GeneralUtils
import com.alviRel.haystack.utils.Resources
import rx.Single

class ChangeEmailInteractor(
    private val userManager: UserManager,
    private val fetchSignInProvidersInteractor: FetchSignInProvidersInteractor,
) {
    /**
     * Both lookups run concurrently. Either failing fails the whole Single. currentUserId is
     * passed where an email is expected.
     */
    fun changeEmail(newEmail: String): Single<ChangeEmailResult> =
        Single.zip(
            fetchSignInProvidersInteractor.fetchSignInProviders(userManager.currentUserId),
            fetchSignInProvidersInteractor.fetchSignInProviders(newEmail)
        ) { userProviders, emailProviders ->
            userProviders to emailProviders
        }.flatMap { (userProviders, emailProviders) ->
            when {
                // This check comes first. If the new address already has providers, the user must
                // authenticate as that account before either password path applies.
                emailProviders.isNotEmpty() ->
                    Single.just(ChangeEmailResult.RequiresAuthentication(emailProviders))

                // A "custom" provider means a password already exists and only needs changing.
                // Otherwise one must be created.
                userProviders.any { it.providerId == "custom" } ->
                    Single.just(ChangeEmailResult.RequiresPasswordChange(newEmail))

                else ->
                    Single.just(ChangeEmailResult.RequiresPasswordCreation(newEmail))
            }
        }

    /**
     * The rules are independent and are listed empty check first. The last one rejects the address
     * the user already has.
     */
    fun getEmailValidationRules(): List<(String) -> ValidationResult> {
        return listOf(
            { email: String ->
                if (email.isNotEmpty()) ValidationResult.Valid
                else ValidationResult.Invalid(Resources.string(R.string.error_email_empty))
            },
            { email: String ->
                if (GeneralUtils.isValidEmail(email)) ValidationResult.Valid
                else ValidationResult.Invalid(
                    Resources.string(R.string.error_is_not_an_email_address, email)
                )
            },
            { email: String ->
                if (email != userManager.currentUserId) ValidationResult.Valid
                else ValidationResult.Invalid(
                    Resources.string(R.string.error_is_email_address)
                )
            },
        )
    }
}
