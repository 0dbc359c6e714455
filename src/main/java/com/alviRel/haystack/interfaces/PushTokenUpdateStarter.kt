/*
 * Contract for an object that can begin a push token update.
 */
package com.alviRel.haystack.interfaces

interface PushTokenUpdateStarter {
    fun startTokenUpdate()
}
