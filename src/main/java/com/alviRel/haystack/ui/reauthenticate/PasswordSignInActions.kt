/*
 * Callback the password sign-in view model calls once sign-in succeeds.
 */
package com.alviRel.haystack.ui.reauthenticate

public interface PasswordSignInActions {
    public fun onSignedIn()
}
