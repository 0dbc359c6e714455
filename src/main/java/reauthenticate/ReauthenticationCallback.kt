/*
 * Notified once a password reauthentication has succeeded.
 */
package reauthenticate

interface ReauthenticationCallback {

	fun onReauthenticated()

}
