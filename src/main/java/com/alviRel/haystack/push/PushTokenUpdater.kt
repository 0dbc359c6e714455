package com.alviRel.haystack.push

/**
 * Interface for updating the push token.
 */
interface PushTokenUpdater
{
    /**
     * Updates the push token.
     * @param token The new token.
     */
    fun updateToken(token: String?)
}
