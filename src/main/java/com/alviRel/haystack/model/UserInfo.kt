/*
 * Holds an optional email address and whether the user is an admin.
 */
package com.alviRel.haystack.model

data class UserInfo(val email: String?, val isAdmin: Boolean)
