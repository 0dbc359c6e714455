package com.alviRel.haystack.model;

/**
 * SignInType
 *
 * Indicates whether or not the user is creating a new account or logging into an existing account.
 */

public enum SignInType {
    /**
     * Only two states; there is no value for an unknown sign-in type.
     */
    EXISTING_USER, NEW_USER
}
