/*
 * Splash screen fragment that acts as the passive view for SplashPresenter: it forwards button and
 * link clicks to the presenter and renders whatever the presenter asks for. The "get started"
 * button opens a terms dialog whose agree button signs in anonymously. The "have an account"
 * button opens the same terms dialog, then a sign-in method picker, then SignInActivity for the
 * chosen provider. A successful anonymous or provider sign-in ends with markSplashShown and the
 * host activity's onFlowFinished. Injection sets the Facebook provider's fragment reference, and
 * onDestroy clears it.
 */
package com.alviRel.haystack.ui.signIn.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.common.UserMessagesAccordingUsage
import com.alviRel.haystack.databinding.FragmentSplashBinding
import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.services.AuthenticationService
import com.alviRel.haystack.ui.common.BasePresenterFragment
import com.alviRel.haystack.ui.common.PresenterBundleUtils
import com.alviRel.haystack.ui.signIn.SignInActivity
import com.alviRel.haystack.ui.signIn.SignInComponent
import com.alviRel.haystack.ui.signIn.SignInFragmentListener
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialogListener
import com.alviRel.haystack.ui.signIn.splash.SplashPresenter.SplashView
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.toNonBreaking
import javax.inject.Inject

class SplashFragment : BasePresenterFragment<SplashView, SplashPresenter, SplashComponent>(),
    SplashView, SignInMethodDialogListener {

    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var authenticationService: AuthenticationService
    @Inject
    lateinit var googleProvider: GoogleProvider
    @Inject
    lateinit var facebookProvider: FacebookProvider
    @Inject
    lateinit var userMessages: UserMessagesAccordingUsage

    /**
     * Non-null only between onCreateView and onDestroyView, so setLoading uses a safe call and
     * does nothing when no view exists.
     */
    private var binding: FragmentSplashBinding? = null

    override val presenterView: SplashView
        get() = this

    override fun createComponent(savedInstanceState: Bundle?): SplashComponent {
        // The presenter bundle restored from savedInstanceState goes into SplashComponent.Module,
        // which is how presenter state reaches the new component.
        val bundle = PresenterBundleUtils.retrievePresenterBundle(savedInstanceState)
        return getComponent<SignInComponent>(SignInComponent::class.java)
            .splashComponentBuilder()
            .module(SplashComponent.Module(bundle))
            .build()
    }

    override fun injectComponent(component: SplashComponent) {
        component.inject(this)
        // Set right after injection and cleared in onDestroy, so the provider holds this fragment
        // only for the fragment's lifetime.
        facebookProvider.fragment = this
    }

    /**
     * Anonymous path: only the agree button continues, to presenter.signInAnonymously. Cancel has
     * a null listener, so it just dismisses.
     */
    private fun showAnonymousSignInDialog() {
        DialogUtils.createAlertBuilder(context)
            .setMessage(buildTermsAndConditionsText())
            .setNegativeButton(R.string.button_cancel, null)
            .setPositiveButton(R.string.sign_in_text_terms_and_conditions_agree) { _, _ -> presenter.signInAnonymously() }
            .create()
            .also { it.setOnShowListener(TermsAndConditionsShowListener(it)) }
            .show()
    }

    /**
     * Same dialog, but agreeing calls onOtherSignInRequested, which clears the stored providers
     * and opens the method picker.
     */
    private fun showTermsBeforeSignInDialog() {
        DialogUtils.createAlertBuilder(context)
            .setMessage(buildTermsAndConditionsText())
            .setNegativeButton(R.string.button_cancel, null)
            .setPositiveButton(R.string.sign_in_text_terms_and_conditions_agree) { _, _ -> presenter.onOtherSignInRequested() }
            .create()
            .also { it.setOnShowListener(TermsAndConditionsShowListener(it)) }
            .show()
    }

    /**
     * Each localized link label is covered end to end by its own click span and then substituted
     * into the template's %1$s, %2$s and %3$s. Each search starts after the previous match, so the
     * template must hold the three placeholders in that order.
     */
    private fun buildTermsAndConditionsText(): CharSequence {
        val termsText = getString(R.string.sign_in_button_terms_and_conditions)
        val termsTextClickable = SpannableString(termsText).apply {
            setSpan(object : NotUnderlinedClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.onTermsClicked()
                }
            }, 0, length, 0)
        }

        val privacyText = getString(R.string.sign_in_button_privacy_policy)
        val privacyTextClickable = SpannableString(privacyText).apply {
            setSpan(object : NotUnderlinedClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.onPrivacyPolicyClicked()
                }
            }, 0, length, 0)
        }

        val cookieText = getString(R.string.sign_in_button_cookie_policy).toNonBreaking()
        val cookieTextClickable = SpannableString(cookieText).apply {
            setSpan(object : NotUnderlinedClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.onCookiePolicyClicked()
                }
            }, 0, length, 0)
        }

        val fullText = getString(R.string.sign_in_text_terms_and_conditions_dialog)
        // In Kotlin "\$" is a literal dollar sign, so this searches for the four characters %1$s;
        // that length is the +4 used below.
        val posTerms = fullText.indexOf("%1\$s")
        val posPrivacy = fullText.indexOf("%2\$s", posTerms + 1)
        val posCookie = fullText.indexOf("%3\$s", posPrivacy + 1)

        // Replaced from the end so earlier positions stay valid
        return SpannableStringBuilder(fullText)
            .apply {
                // Example: for "Read %1$s, %2$s and %3$s" the positions are 5, 11 and 20.
                // Replacing 20..24 first leaves 5 and 11 pointing at their placeholders.
                replace(posCookie, posCookie + 4, cookieTextClickable)
                replace(posPrivacy, posPrivacy + 4, privacyTextClickable)
                replace(posTerms, posTerms + 4, termsTextClickable)
            }
    }

    override fun startProviderSignIn(provider: Provider) {
        // The "Splash" label identifies the origin, and REQUEST_SIGN_IN lets onActivityResult
        // recognise the result.
        val intent = SignInActivity.newIntent(requireContext(), provider, "Splash")
        startActivityForResult(intent, REQUEST_SIGN_IN)
    }

    override fun setLoading(isLoading: Boolean) {
        binding?.run {
            // INVISIBLE keeps the buttons' layout space while loading, so the screen does not jump
            // when they reappear.
            signInButtonsLayout.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun showSmartLockFailed() {
        // A snackbar needs a view; if the fragment has none, the message is silently skipped.
        view?.let { view ->
            Snackbar
                .make(view, R.string.error_smart_lock_sign_in_failed, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * A null list is passed through unchanged; the presenter sends null after a failed provider
     * fetch.
     */
    override fun showProviders(providers: List<String>?) {
        SignInMethodDialog.createWithProviders(
            getString(R.string.sign_in_method_dialog_title_sign_in_to_continue_using_haystack),
            providers
        ).show(childFragmentManager, null)
    }

    /**
     * Callback from SignInMethodDialog; the presenter turns the id into a Provider and calls back
     * startProviderSignIn.
     */
    override fun onProviderChosen(providerId: String) {
        presenter.onProviderSelected(providerId)
    }

    override fun showSignInMethodPicker() {
        // Picker without title or provider list, which relies on createWithProviders' defaults.
        SignInMethodDialog.createWithProviders().show(childFragmentManager, null)
    }

    override fun openPrivacyPolicy() {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy)))
        )
    }

    override fun openTermsAndConditions() {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_termsAndConditions)))
        )
    }

    override fun proceedAnonymously() {
        // The host activity must implement SignInFragmentListener, otherwise the cast throws
        // ClassCastException.
        userMessages.markSplashShown()
        (activity as SignInFragmentListener).onFlowFinished()
    }

    override fun onSignedIn() {
        userMessages.markSplashShown()
        // Sign-in success reuses the anonymous finish path, so both end in onFlowFinished.
        proceedAnonymously()
    }

    override fun openCookiePolicy() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_cookeiPolicy))))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false).apply {
            val haveAnAccountText = getString(R.string.splash_button_have_an_account)
            val signInText = getString(R.string.splash_button_sign_in)

            // The space-joined text is built first so the span can be placed on the sign-in part.
            val haveAnAccountTextSpannable = SpannableString("$haveAnAccountText $signInText")
            // indexOf finds the first occurrence, so if signInText also appears inside
            // haveAnAccountText, the white span lands on that earlier copy.
            haveAnAccountTextSpannable.setSpan(
                ForegroundColorSpan(Color.WHITE),
                haveAnAccountTextSpannable.indexOf(signInText),
                haveAnAccountTextSpannable.indexOf(signInText) + signInText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            signInButton.text = haveAnAccountTextSpannable

            // signInButton leads to the provider flow and getStartedButton to the anonymous flow,
            // despite the handler names.
            signInButton.setOnClickListener(::onHaveAccountClick)
            getStartedButton.setOnClickListener(::onSignInClick)

            buildTermsAndConditionsText()
        }

        // Assigned just above, so the assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        facebookProvider.fragment = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to the Facebook provider first, whatever the request code, before this
        // fragment checks its own request.
        facebookProvider.handleActivityResult(requestCode, resultCode, data)

        // Only an OK result from SignInActivity counts; a cancelled sign-in leaves the splash
        // screen in place.
        if (requestCode == REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
            onSignedIn()
        }
    }

    private fun onSignInClick(view: View) {
        showAnonymousSignInDialog()
    }

    private fun onHaveAccountClick(view: View) {
        showTermsBeforeSignInDialog()
    }

    companion object {

        /**
         * Request code matched in onActivityResult to identify the SignInActivity result.
         */
        private const val REQUEST_SIGN_IN = 56

        fun newInstance(): SplashFragment {
            val args = Bundle()
            // Arguments are an empty bundle.
            return SplashFragment().also { f -> f.arguments = args }
        }
    }

    /**
     * Base for the dialog's link spans: it keeps ClickableSpan's default link drawing but turns
     * off the underline, and subclasses supply onClick.
     */
    private abstract class NotUnderlinedClickableSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
