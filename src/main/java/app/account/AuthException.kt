/*
 * Declares an exception type that carries no message, cause or other state.
 */
package app.account

class AuthException : Exception()
