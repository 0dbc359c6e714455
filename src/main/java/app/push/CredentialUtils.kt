package app.push

/**
 * Starts an update of the push token.
 */
interface CredentialUtils {
    fun start()
}
