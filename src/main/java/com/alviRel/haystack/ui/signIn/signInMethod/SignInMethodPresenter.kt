/*
 * Turns the dialog's clicks into view calls. The state is built once from the title and providers
 * and pushed again on every attach, and every call made while no view is attached does nothing.
 */
package com.alviRel.haystack.ui.signIn.signInMethod

import com.alviRel.haystack.ui.common.BasePresenter

class SignInMethodPresenter(
  title: String,
  private val providers: List<String>?
) : BasePresenter<SignInMethodView>() {

  private val state = SignInMethodState(title, providers)

  /**
   * Pushing the state on each attach redraws a recreated view.
   */
  override fun attachView(view: SignInMethodView) {
    super.attachView(view)
    view.showState(state)
  }

  fun selectGoogleProvider() {
    // The id is sent before close, while the dialog and its host are still reachable.
    view?.selectProvider("google.com")
    view?.close()
  }

  fun selectFacebookProvider() {
    view?.selectProvider("facebook.com")
    view?.close()
  }

  fun selectCustomProvider() {
    view?.selectProvider("custom")
    view?.close()
  }

  fun onPrivacyClicked() {
    view?.showPrivacyDialog()
  }

  fun onPrivacyPolicyClicked() {
    view?.openPrivacyPolicy()
  }

  fun onTermsClicked() {
    view?.openTermsAndConditions()
  }

  fun onCookiePolicyClicked() {
    view?.openCookiePolicy()
  }
 }
