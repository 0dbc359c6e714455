/*
 * Callbacks for a successful reauthentication and for a chosen provider, which may be null.
 */
package reauthenticate

import app.model.ProviderIdentity

interface ProviderOptionsActions {

    fun onSuccess()

    fun onProviderChosen(providerIdentity: ProviderIdentity?)
}
