/*
 * Creates a communication Client from the given token string.
 */
package com.alviRel.haystack.data

import com.alviRel.haystack.communication.Client

interface ClientProvider {
    fun createClient(token: String): Client
}
