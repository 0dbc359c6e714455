/*
 * Asynchronous password check whose Boolean the view model treats as success or wrong password.
 */
package com.alviRel.haystack.ui.reauthenticate

import rx.Single

public interface PasswordSignInInteractor {
    public fun signIn(password: String): Single<Boolean>
}
