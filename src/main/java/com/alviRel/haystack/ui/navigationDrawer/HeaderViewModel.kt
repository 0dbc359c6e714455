/*
 * Exposes what the navigation drawer header shows for a user. Anonymous users get a sign-in
 * summary and action label from the string provider, others get their own details, and sign-in
 * clicks are passed to the navigator.
 */
package com.alviRel.haystack.ui.navigationDrawer

import com.alviRel.haystack.R
import app.model.User

public class HeaderViewModel(
    private val navigator: Navigator,
    private val strings: StringProvider,
    private val user: User
) {
    public  val isGuest: Boolean
        get() = user.isAnonymous
    /**
     * Computed once at construction, while the other properties re-read the user on every access.
     */
    public  val email: String? = if (user.isAnonymous) null else user.photoUrl
    public  val summary: String?
        get() = if (user.isAnonymous) strings.getString(R.string.settings_sign_in_summary) else user.getVisibleUserName()
    public  val actionText: String?
        get() = if (user.isAnonymous) strings.getString(R.string.settings_sign_in) else user.name

    public interface StringProvider {
        public fun getString(id: Int): String
    }

    public fun onSignInClicked() {
        navigator.onSignInRequested()
    }

    public interface Navigator {
        public fun onSignInRequested()
    }
}
