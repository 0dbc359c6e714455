/*
 * Holds a user id with its token and a length stored as a string.
 */
package com.alviRel.haystack.model

data class UserToken(val userId: Long, val token: String, val length: String) {

    companion object
}
