/*
 * Callback contract with a single method, called once a password has been created.
 */
package com.alviRel.haystack.ui.changeEmail

interface CreatePasswordActions {
    fun onPasswordCreated()
}
