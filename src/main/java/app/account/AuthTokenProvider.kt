/*
 * Contract for something that can refresh a token and return it, where the token may be null.
 */
package app.account

interface AuthTokenProvider {
    fun refresh()
    fun getToken(): String?
}
