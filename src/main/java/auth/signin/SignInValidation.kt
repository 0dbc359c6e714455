/*
 * Sign-in check outcome: valid, or invalid with a reason string.
 */
package auth.signin

sealed class SignInValidation {
    object Valid : SignInValidation()
    data class Invalid constructor(val reason: String) : SignInValidation()
}
