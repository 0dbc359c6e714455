package com.alviRel.haystack.interactors

import com.alviRel.haystack.model.Provider

/**
 * Result of an attempted email change
 * @see auth.signin.NewEmailValidator
 * */
sealed class ChangeEmailResult {
    /**
     * The new email address already has sign-in providers
     * @param providers The sign-in providers of the new email address
     * */
    internal data class RequiresAuthentication(val providers: List<Provider>) :
        ChangeEmailResult()

    /**
     * The user has no "custom" sign-in provider
     * @param email The new email for the user
     * */
    internal data class RequiresPasswordCreation(val email: String) : ChangeEmailResult()

    /**
     * The user has a "custom" sign-in provider
     * @param email The new email for the user
     * */
    internal data class RequiresPasswordChange(val email: String) :
        ChangeEmailResult()
}
