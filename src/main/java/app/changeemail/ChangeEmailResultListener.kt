/*
 * Receives the AuthResult of a new-email check made by ChangeEmailViewModel.
 */
package app.changeemail

import auth.AuthResult

interface ChangeEmailResultListener {
    fun onResult(result: AuthResult)
}
