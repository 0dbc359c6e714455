package app.changeemail

import auth.signin.AuthResult2

interface ChangeEmailResultListener {
    /**
     * Receives the result of checking a new email; called only on success.
     */
    fun onResult(result: AuthResult2)
}
