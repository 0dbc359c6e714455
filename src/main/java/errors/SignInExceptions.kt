package errors

import com.alviRel.haystack.ui.signIn.providers.IdpResponse

class SignInExceptions {

    /**
     * The email of the response already belongs to an account with another provider.
     */
    class AccountCollision(val idpResponse: IdpResponse) : Exception()
}
