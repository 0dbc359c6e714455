/*
 * Describes a user, including whether the account is anonymous.
 */
package com.alviRel.haystack.model

import app.account.AccountManagerStore

data class User(
    val userName: String,
    val isAnonymous: Boolean,
    val name: String?,
    val photoUrl: String?)
{
    /**
     * Anonymous users get null; all others get userName passed through
     * AccountManagerStore.stripNewlines.
     */
    fun getUserEmail(): String? = if (isAnonymous) null else AccountManagerStore.stripNewlines(userName)
}
