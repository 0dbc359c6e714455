/*
 * Shows a dialog with Google, Facebook and email sign-in buttons, plus terms, privacy and cookie
 * links, and hands every click to SignInMethodPresenter, which answers through the
 * SignInMethodView methods here. The arguments carry a title and an optional provider list. The
 * presenter is built and restored in onCreate, attached in onStart, detached in onStop, and
 * destroyed only when the dialog is removed. A chosen provider id goes to the first host that
 * implements SignInMethodDialogListener, and then the dialog dismisses itself.
 */
package com.alviRel.haystack.ui.signIn.signInMethod

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.alviRel.haystack.HaystackApplication
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.databinding.DialogSignInMethodBinding
import com.alviRel.haystack.ui.common.PresenterBundle
import com.alviRel.haystack.ui.common.PresenterBundleUtils
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.toNonBreaking
import javax.inject.Inject

class SignInMethodDialog : DialogFragment(), SignInMethodView {

  /**
   * This field is filled by the application injector in onCreate.
   */
  @Inject
  lateinit var analytics: Analytics

  private lateinit var presenter: SignInMethodPresenter

  /**
   * The binding is null until onCreateView runs, so showState does nothing before the views exist.
   */
  private var binding: DialogSignInMethodBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (requireContext().applicationContext as HaystackApplication).injector.inject(this)

    // The default title is used when the argument is missing or was stored as null, as
    // newInstance(null) does.
    val title: String =
      requireArguments().getString(ARG_TITLE_STRING) ?: getString(R.string.sign_in_chooser_title_default)
    // A null list means every provider button is shown, as SignInMethodState decides.
    val providers = requireArguments().getStringArrayList(ARG_PROVIDERS)
    presenter = SignInMethodPresenter(title, providers)
    // State is restored here, before onStart attaches the view and the presenter pushes its state.
    presenter.restoreState(PresenterBundleUtils.getPresenterBundle(savedInstanceState))

    // findListener throws when no host implements the listener, so a missing listener fails at
    // creation rather than at the first click.
    if (findListener() == null) {
      error("target fragment, parent fragment or activity must implement SignInMethodDialogListener")
    }
  }

  /**
   * Checks the target fragment, then the parent fragment, then the activity, and returns the first
   * that implements the listener; firstNotNullOf throws NoSuchElementException when none does.
   */
  private fun findListener(): SignInMethodDialogListener {
    return listOfNotNull(targetFragment, parentFragment, activity)
      .firstNotNullOf { host -> host as? SignInMethodDialogListener }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The dialog is empty; DialogFragment puts the view returned by onCreateView into it.
    return AppCompatDialog(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToParent is false because DialogFragment adds the root view itself.
    val binding = DialogSignInMethodBinding.inflate(inflater, container, false)

    binding.googleSignInButton.root.setOnClickListener {
      presenter.selectGoogleProvider()
    }
    binding.facebookSignInButton.setOnClickListener {
      presenter.selectFacebookProvider()
    }
    binding.emailSignInButton.setOnClickListener {
      presenter.selectCustomProvider()
    }
    binding.privacyWarningButton.setOnClickListener {
      presenter.onPrivacyClicked()
    }
    setupTermsText(binding)

    // The binding is kept so that showState can update these views later.
    this.binding = binding
    return binding.root
  }

  private fun setupTermsText(binding: DialogSignInMethodBinding) {
    val termsTextString = toNonBreaking(getString(R.string.sign_in_button_terms_and_conditions))
    val termsButtonText = SpannableString(termsTextString)
    // Each span covers its whole link text, so a tap anywhere on the words reaches the presenter.
    termsButtonText.setSpan(
      object : NotUnderlinedClickableSpan() {
        override fun onClick(widget: View) {
          presenter.onTermsClicked()
        }
      },
      0,
      termsButtonText.length,
      0
    )

    val privacyTextString = toNonBreaking(getString(R.string.sign_in_button_privacy_policy))
    val privacyButtonText = SpannableString(privacyTextString)
    privacyButtonText.setSpan(
      object : NotUnderlinedClickableSpan() {
        override fun onClick(widget: View) {
          presenter.onPrivacyPolicyClicked()
        }
      },
      0,
      privacyButtonText.length,
      0
    )

    val cookiePolicyString= toNonBreaking(getString(R.string.sign_in_button_cookie_policy))
    val cookiePolicyText = SpannableString(cookiePolicyString)
    cookiePolicyText.setSpan(
      object : NotUnderlinedClickableSpan() {
        override fun onClick(widget: View) {
          presenter.onCookiePolicyClicked()
        }
      },
      0,
      cookiePolicyText.length,
      0
    )

    // The template must hold %1$s, %2$s and %3$s in this order, because each search starts just
    // after the index found before it.
    val termsTextFull = getString(R.string.sign_in_text_terms_and_conditions)
    val termsIndex = termsTextFull.indexOf("%1\$s")
    val privacyPolicyIndex = termsTextFull.indexOf("%2\$s", termsIndex + 1)
    val cookiePolicyIndex = termsTextFull.indexOf("%3\$s", privacyPolicyIndex + 1)
    // Replacing from the last placeholder to the first keeps the earlier indices valid. For
    // example, with terms at 10 and privacy at 30, replacing the terms first with 20 characters of
    // text would move privacy to 46. Each placeholder is 4 characters long.
    val spannableTermsText = SpannableStringBuilder(termsTextFull)
      .replace(cookiePolicyIndex, cookiePolicyIndex + 4, cookiePolicyText)
      .replace(privacyPolicyIndex, privacyPolicyIndex + 4, privacyButtonText)
      .replace(termsIndex, termsIndex + 4, termsButtonText)

    binding.termsTextView.run {
      text = spannableTermsText
      movementMethod = LinkMovementMethod.getInstance()
      // This is set after movementMethod, which makes the TextView focusable.
      isFocusable = false
    }
  }

  override fun onStart() {
    super.onStart()

    // The window is stretched to full width on every start, before the presenter draws its state.
    requireDialog().window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    // attachView calls showState right away, so the buttons reflect the state as soon as the
    // dialog shows.
    presenter.attachView(this)
  }

  override fun onStop() {
    super.onStop()
    // Detaching in onStop makes presenter calls do nothing while the dialog is not visible.
    presenter.detachView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The presenter is only released when the dialog is being removed
    if (isRemoving) {
      presenter.onDestroy()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The presenter writes into a fresh PresenterBundle, which is stored in outState and read back
    // in onCreate.
    val presenterState = PresenterBundle()
    presenter.saveState(presenterState)
    PresenterBundleUtils.putPresenterBundle(outState, presenterState)
  }

  override fun showState(state: SignInMethodState) {
    binding?.run {
      titleTextView.text = state.title
      googleSignInButton.root.isVisible = state.isGoogleEnabled
      facebookSignInButton.isVisible = state.isFacebookEnabled
      emailSignInButton.isVisible = state.isCustomEnabled
      // The spacer shows only when both the Facebook and email buttons are visible.
      facebookEmailSpace.isVisible = state.isFacebookEnabled && state.isCustomEnabled

      // With Google shown, Facebook and email share one row with equal weights and short labels;
      // otherwise they stack at full width with longer labels.
      if (state.isGoogleEnabled) {
        signInButtonsLayout.orientation = LinearLayout.HORIZONTAL
        val buttonsLayoutParams =
          LinearLayout.LayoutParams(facebookSignInButton.layoutParams).apply {
            // A width of 0 with a weight of 1 splits the row equally between the two buttons.
            width = 0
            weight = 1f
          }
        emailSignInButton.layoutParams = buttonsLayoutParams
        facebookSignInButton.layoutParams = buttonsLayoutParams

        facebookText.setText(R.string.sign_in_facebook)
        emailText.setText(R.string.sign_in_email)
      } else {
        signInButtonsLayout.orientation = LinearLayout.VERTICAL
        val buttonsLayoutParams =
          LinearLayout.LayoutParams(facebookSignInButton.layoutParams).apply {
            width = MATCH_PARENT
            weight = 0f
          }
        emailSignInButton.layoutParams = buttonsLayoutParams
        facebookSignInButton.layoutParams = buttonsLayoutParams

        facebookText.setText(R.string.sign_in_with_facebook)
        emailText.setText(R.string.sign_in_with_email)
      }
    }
  }

  override fun showPrivacyDialog() {
    val privacyTextString = getString(R.string.sign_in_button_privacy_policy)
    val privacyButtonText = SpannableString(privacyTextString)
    // This span is a plain ClickableSpan, so this link keeps its underline.
    privacyButtonText.setSpan(
      object : ClickableSpan() {
        override fun onClick(widget: View) {
          presenter.onPrivacyPolicyClicked()
        }
      },
      0,
      privacyButtonText.length,
      0
    )

    val messageFull = getString(R.string.sign_in_dialog_privacy_message)
    // The message has a single placeholder, and it is replaced by the clickable policy text.
    val privacyIndex = messageFull.indexOf("%1\$s")

    val messageSpannable = SpannableStringBuilder(messageFull)
      .replace(privacyIndex, privacyIndex + 4, privacyButtonText)

    val dialog = DialogUtils.createAlertBuilder(context)
      .setTitle(getString(R.string.sign_in_dialog_privacy_title))
      .j(messageSpannable)
      .b(R.string.button_close, null)
      .create()
    // The message TextView exists only once the dialog is shown, so it is configured in the show
    // listener.
    dialog.setOnShowListener {
      configureMessageView(dialog, it)
    }
    dialog.show()
  }

  /**
   * startActivity throws ActivityNotFoundException if no app handles ACTION_VIEW for the URL.
   */
  override fun openCookiePolicy() {
    startActivity(
      Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_cookeiPolicy)))
    )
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

  /**
   * The listener is looked up on every call, so a host recreated since onCreate is still found.
   */
  override fun selectProvider(providerId: String) {
    findListener().onProviderChosen(providerId)
  }

  override fun close() {
    // The presenter calls this right after selectProvider, so the listener gets the id before the
    // dismiss.
    dismiss()
  }

  private fun configureMessageView(dialog: AlertDialog, di: DialogInterface) {
    // The safe call skips styling if the dialog has no android.R.id.message view; the text is set
    // to 14sp with 1.5x line spacing.
    dialog.findViewById<TextView>(android.R.id.message)?.apply {
      movementMethod = LinkMovementMethod.getInstance()
      isFocusable = false
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
      setLineSpacing(0f, 1.5f)
    }
  }

  companion object {
    /**
     * The providers are left null, so all three buttons are shown.
     */
    fun newInstance(title: String?) = createWithProviders(title, null)

    fun createWithProviders(title: String? = null, providers: List<String>? = null): SignInMethodDialog {
      return SignInMethodDialog().apply {
        arguments = Bundle().apply {
          putString(ARG_TITLE_STRING, title)
          // Bundle stores ArrayList<String>, so the list is copied into one; a null list is stored
          // as null.
          putStringArrayList(ARG_PROVIDERS, if (providers != null) ArrayList(providers) else null)
        }
      }
    }

    private const val ARG_TITLE_STRING = "titleString"
    private const val ARG_PROVIDERS = "providers"
  }
}
