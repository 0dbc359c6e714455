/*
 * Declares what a sign-in method screen must do: show state and progress, select a provider, open
 * policy pages, and close.
 */
package com.alviRel.haystack.ui.signIn.signInMethod

import com.alviRel.haystack.ui.common.View

interface SignInMethodView : View {

    fun showState(state: SignInMethodState)

    fun showProgress()

    fun selectProvider(providerId: String)

    fun openCookiePolicy()

    fun close()

    fun openPrivacyPolicy()

    fun openTermsAndConditions()
}
