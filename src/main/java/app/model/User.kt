/*
 * Holds a user's id, user name, anonymity flag, display name and photo URL.
 */
package app.model

import app.account.AccountManagerStore

@Suppress("unused")
data class User (
    val id: Long?,
    private val userName: String,
    val isAnonymous: Boolean,
    val name: String?,
    val photoUrl: String?) {

    /**
     * Returns null for anonymous users, and otherwise returns userName passed through
     * stripNewlines.
     */
    fun getVisibleUserName() = userName.takeIf { isNotAnonymous }?.let(AccountManagerStore::stripNewlines)

    fun getUserName() = userName

    val isNotAnonymous = !isAnonymous
}
