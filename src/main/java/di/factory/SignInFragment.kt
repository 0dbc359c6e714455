/*
 * Sign-in screen view that renders what the presenter decides and forwards user actions back to
 * it. createComponent gets the component from the host through use(SignInComponentProvider), and
 * injectComponent fills the injected fields and hands this fragment to the Facebook provider;
 * onDestroy drops that link again. Both buttons open an alert whose message is built from a
 * template with three placeholders. Each placeholder is replaced by a clickable span without an
 * underline, and each span calls back into the presenter. Provider sign-in runs in a separate
 * activity started for result, and an OK result with the matching request code counts as success
 * and leads home through the host's SignInFragmentListener.
 */
package di.factory

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.state.AccountStatus
import app.haystack.edit.ListingsRepository
import app.model.ProviderIdentity
import mvp.MvpFragment
import com.alviRel.haystack.R
import app.signin.method.ProviderClickListener
import app.signin.method.SignInMethodDialog
import app.ui.viewLifecycleProperty
import com.alviRel.haystack.utils.DialogUtils
import app.util2.toNonBreaking
import com.google.android.material.snackbar.Snackbar
import com.alviRel.haystack.databinding.FragmentSplashBinding
import com.alviRel.haystack.ui.signIn.SignInActivity
import com.alviRel.haystack.ui.signIn.SignInComponentProvider
import com.alviRel.haystack.ui.signIn.SignInFragmentListener
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import javax.inject.Inject

class SignInFragment :
    MvpFragment<SignInPresenter.SignInView, SignInPresenter, SignInComponent>(),
    SignInPresenter.SignInView, ProviderClickListener {
    /**
     * Assigned in onCreateView; setLoading reads it, so loading updates need the view to exist.
     */
    private var binding: FragmentSplashBinding by viewLifecycleProperty()
    @Inject
    lateinit var listingsRepository: ListingsRepository
    @Inject
    lateinit var googleProvider: GoogleProvider
    @Inject
    lateinit var facebookProvider: FacebookProvider
    @Inject
    lateinit var userMessages: AccountStatus

    override fun injectComponent(component: SignInComponent) {
        component.inject(this)
        // Must come after inject: facebookProvider is lateinit, so touching it earlier throws
        // UninitializedPropertyAccessException.
        facebookProvider.setFragment(this)
    }

    override fun createComponent(savedInstanceState: Bundle?): SignInComponent {
        // The hosting context must provide SignInComponentProvider for this lookup to succeed.
        return use(SignInComponentProvider::class.java).signInComponent()
    }

    override fun provideView(): SignInPresenter.SignInView {
        return this
    }

    /**
     * The primary button opens the dialog whose OK goes to presenter.onSkipClicked, which ends in
     * navigateHome; the clicked view is ignored.
     */
    private fun onPrimaryClick(fragment: SignInFragment, v: View) {
        fragment.showExitDialog()
    }

    /**
     * The alternate button opens the dialog whose OK goes to presenter.onEmailSignInRequested,
     * which clears the stored providers before showing the email dialog.
     */
    private fun onAlternateClick(fragment: SignInFragment, v: View) {
        fragment.showSkipDialog()
    }

    override fun showEmailDialog() {
        SignInMethodDialog.create().show(childFragmentManager, null)
    }

    override fun openTermsPage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_terms))))
    }

    override fun openPrivacyPage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy))))
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_SIGNIN; only RESULT_OK there is
     * treated as success.
     */
    override fun startProviderSignIn(providerIdentity: ProviderIdentity) {
        startActivityForResult(
            SignInActivity.Factory.createProviderIntent(
                requireContext(),
                providerIdentity
            ), REQUEST_CODE_SIGNIN
        )
    }

    /**
     * providerIds is null when the presenter's provider fetch failed, and non-empty when the fetch
     * returned identities.
     */
    override fun showProviderPicker(providerIds: List<ProviderID>?) {
        val signInMethodDialog = SignInMethodDialog.create(getString(R.string.sign_in_choose_provider_message), providerIds)
        signInMethodDialog.show(childFragmentManager, null)
    }

    /**
     * The cast throws if the fragment is detached or the activity does not implement
     * SignInFragmentListener.
     */
    override fun navigateHome() {
        userMessages.clear()
        (activity as SignInFragmentListener).onFlowFinished()
    }

    override fun setLoading(isShowing: Boolean) {
        // INVISIBLE keeps the buttons' layout space while loading, whereas the progress indicator
        // is removed entirely (GONE) when not loading.
        binding.signInButtonsLayout.visibility = if (isShowing) View.INVISIBLE else View.VISIBLE
        binding.progressIndicator.visibility = if (!isShowing) View.GONE else View.VISIBLE
    }

    /**
     * Reached both from presenter-driven Smart Lock success and from a successful provider
     * activity result.
     */
    override fun onSignInSuccess() {
        userMessages.clear()
        navigateHome()
    }

    override fun openHelpPage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help))))
    }

    /**
     * Each link string gets one span covering its whole length, and the three spanned strings are
     * then placed into the template. Placeholders are 4 characters long. For example, with the
     * template "A %1$s B %2$s C %3$s" the starts are 2, 9 and 16. Replacing at 16 first leaves 2
     * and 9 pointing at the right places.
     */
    private fun buildTermsText(): CharSequence {
        val termsText = getString(R.string.sign_in_terms_url)
        val termsSpannable: Spannable = SpannableString(termsText)
        termsSpannable.setSpan(object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                presenter.onTermsClicked()
            }
        }, 0, termsSpannable.length, 0)
        val privacyText = getString(R.string.sign_in_privacy_url)
        val privacySpannable: Spannable = SpannableString(privacyText)
        privacySpannable.setSpan(object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                presenter.onPrivacyClicked()
            }
        }, 0, privacySpannable.length, 0)
        val helpText = getString(R.string.sign_in_help_url).toNonBreaking()
        val helpSpannable: Spannable = SpannableString(helpText)
        helpSpannable.setSpan(object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                presenter.onHelpClicked()
            }
        }, 0, helpSpannable.length, 0)
        val template = getString(R.string.sign_in_terms_and_conditions_link)
        // Each search starts after the previous match, so the template must contain %1$s, %2$s and
        // %3$s in that order. A missing or out-of-order placeholder yields -1, and the replace
        // below then throws IndexOutOfBoundsException.
        val termsStart = template.indexOf("%1\$s")
        val privacyStart = template.indexOf("%2\$s", termsStart + 1)
        val helpStart = template.indexOf("%3\$s", privacyStart + 1)
        val builder = SpannableStringBuilder(template)
        // Replace from the last placeholder so earlier indices stay valid
        builder.replace(helpStart, helpStart + 4, helpSpannable)
        builder.replace(privacyStart, privacyStart + 4, privacySpannable)
        builder.replace(termsStart, termsStart + 4, termsSpannable)
        // The spans only react to taps once the TextView has LinkMovementMethod, which
        // MessageLinkListener sets when the dialog shows.
        return builder
    }

    /**
     * OK starts email sign-in through the presenter; Cancel only dismisses.
     */
    private fun showSkipDialog() {
        val dialog = DialogUtils.createAlertBuilder(context)
            .setMessage(buildTermsText())
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(
                R.string.ok
            ) { dialog, which -> presenter.onEmailSignInRequested() }
            .create()
        // Installed before show() because the message TextView can only be looked up once the
        // dialog's content exists.
        dialog.setOnShowListener(MessageLinkListener(dialog))
        dialog.show()
    }

    /**
     * OK asks the presenter to skip, which navigates home; Cancel only dismisses.
     */
    private fun showExitDialog() {
        val dialog = DialogUtils.createAlertBuilder(context)
            .setMessage(buildTermsText())
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(
                R.string.ok
            ) { dialog, which -> presenter.onSkipClicked() }
            .create()
        dialog.setOnShowListener(MessageLinkListener(dialog))
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSplashBinding.inflate(inflater, container, false)
        this.binding = binding
        val skipText = getString(R.string.sign_in_skip)
        val noText = getString(R.string.no)
        // The two strings are joined with a space, and only the noText part is colored white
        // below.
        val text = SpannableString("$skipText $noText")
        text.setSpan(
            ForegroundColorSpan(Color.WHITE),
            text.indexOf(noText),
            text.indexOf(noText) + noText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.alternateButton.text = text
        binding.alternateButton
            .setOnClickListener { v -> onAlternateClick(this, v) }
        binding.primaryButton
            .setOnClickListener { v -> onPrimaryClick(this, v) }
        buildTermsText()
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook provider sees every result, whatever its request code, before the sign-in
        // check.
        super.onActivityResult(requestCode, resultCode, data)
        facebookProvider.handleActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SIGNIN && resultCode == RESULT_OK) {
            onSignInSuccess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the fragment reference handed over in injectComponent.
        facebookProvider.setFragment(null)
    }

    override fun showErrorSnackbar() {
        // view is null before onCreateView or after the view is destroyed, and then no snackbar is
        // shown.
        val rootView = view
        if (rootView != null) {
            Snackbar.make(
                rootView,
                R.string.sign_in_error,
                Snackbar.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Picker callback; the presenter turns the id into a full identity or a bare one.
     */
    override fun onProviderSelected(providerId: ProviderID) {
        presenter.selectProvider(providerId)
    }

    /**
     * Keeps ClickableSpan's default link drawing but turns off the underline; it is abstract so
     * that each use supplies its own onClick.
     */
    private abstract class NoUnderlineSpan : ClickableSpan() {
        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }

    companion object {
        /**
         * Tells provider sign-in results apart from other results in onActivityResult.
         */
        private const val REQUEST_CODE_SIGNIN = 56

        fun newInstance(): SignInFragment {
            return SignInFragment()
        }
    }
}
