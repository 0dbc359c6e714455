package reauthenticate

import app.model.ProviderIdentity

/**
 * Receives the provider whose sign-in button the user tapped.
 */
interface ProviderSelectionListener {

	fun onProviderSelected(providerIdentity: ProviderIdentity)

}
