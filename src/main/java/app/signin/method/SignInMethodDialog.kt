/*
 * Shows a sign-in provider picker as a dialog fragment whose body is a Compose view drawn from
 * SignInMethodViewModel's uiState. The title and allowed providers are kept as fragment arguments
 * and feed the view model factory, which is injected in onCreate before the lazy viewModel is
 * first read. Provider clicks go to the view model. When the state's navigation becomes Complete,
 * a collector hands the provider to the first listener found among the target fragment, parent
 * fragment and activity, then dismisses the dialog. The legal links open ACTION_VIEW intents, and
 * privacy help shows an AlertDialog with a tappable privacy policy label.
 */
package app.signin.method

import android.app.Dialog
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
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.repeatOnLifecycle

import com.alviRel.haystack.utils.DialogUtils
import app.ui.FragmentArgs

import app.di.HasAppComponent
import com.alviRel.haystack.R
import com.alviRel.haystack.ui.signIn.providers.ProviderID

import javax.inject.Inject

import kotlinx.coroutines.launch

class SignInMethodDialog : DialogFragment() {

    /**
     * Stored through the FragmentArgs delegate; when null, createViewModel falls back to the
     * sign_in_title string.
     */
    private var title: String? by FragmentArgs
    /**
     * Null means no list was given, and createViewModel passes it on as a null set.
     */
    private var allowedProviders: ArrayList<ProviderID>? by FragmentArgs

    /**
     * Set by injectSignInMethodDialog in onCreate; it must be set before viewModel is first read,
     * because the factory lambda calls it.
     */
    @Inject lateinit var signInViewModelFactory: SignInMethodViewModel.Factory

    /**
     * Lazy, so the factory and createViewModel run on first access, which happens in onCreateView
     * and onViewCreated, after onCreate has injected the factory.
     */
    private val viewModel by viewModels<SignInMethodViewModel> { createViewModelFactory() }

    companion object {
        /**
         * Creates a new instance of [SignInMethodDialog].
         *
         * @param title The dialog title; a default title is used when null.
         * @param allowedProviders A collection of [ProviderID]s representing the allowed providers for the
         *                        sign-in process.
         */
        fun create(title: String? = null, allowedProviders: Collection<ProviderID>? = null): SignInMethodDialog {
            return SignInMethodDialog().apply {
                this.title = title
                // The caller's collection is copied into a new ArrayList, so later changes to it
                // do not reach the arguments.
                this.allowedProviders = allowedProviders?.let { ArrayList(it) }
            }
        }

        /**
         * Creates a new instance of [SignInMethodDialog] with a title.
         *
         * @param title The dialog title; a default title is used when null.
         */
        fun createWithTitle(title: String?): SignInMethodDialog {
            // allowedProviders keeps its default of null.
            return create(title = title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies
        (requireContext().applicationContext as HasAppComponent).getAppComponent().injectSignInMethodDialog(this)

        // The selected provider is delivered to the target fragment, parent fragment or activity.
        if (findListener() == null) {
            // Failing here in onCreate makes a missing listener show up as soon as the dialog is
            // created, not later when a provider is picked.
            error("target fragment, parent fragment or activity must implement SignInMethodDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain dialog with no title or buttons; all visible content comes from the ComposeView
        // returned by onCreateView.
        return AppCompatDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 1. Create the ComposeView
        return ComposeView(requireContext()).apply {
            // 2. Set the disposal strategy to clean up the composition when the Fragment's view is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // 3. Set the content using the setContent lambda
            setContent {
                // Collect state from the ViewModel
                val state by viewModel.uiState.collectAsState()

                // Call the Composable, passing the state and callbacks
                SignInMethodDialogContent(
                    title = state.title,
                    providers = state.providers,
                    onProviderClick = viewModel::onProviderClick,
                    onPrivacyHelpClick = this@SignInMethodDialog::showPrivacyMessage,
                    onTermsAndConditionsClick = this@SignInMethodDialog::showTermsAndConditions,
                    onPrivacyPolicyClick = this@SignInMethodDialog::showPrivacyPolicy,
                    onCookiePolicyClick = this@SignInMethodDialog::showCookiePolicy
                )
            }
        }
    }

    /**
     * The dialog already exists by onStart, so requireDialog succeeds here, and the window size
     * can be set.
     */
    override fun onStart() {
        super.onStart()
        // Full width, height wrapping the content
        requireDialog().window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs only while the view lifecycle is at least STARTED; it stops when the
        // lifecycle drops below that and restarts on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (val navigation = state.navigation) {
                        SignInMethodUiState.Navigation.Idle -> { /* Do nothing */ }
                        is SignInMethodUiState.Navigation.Complete -> {
                            // The safe call means a null listener is skipped, but the dialog is
                            // still dismissed.
                            findListener()?.onProviderSelected(navigation.providerId)
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    // region Intent Helpers

    private fun showPrivacyPolicy() {
        // Each link helper builds a URI from a string resource and hands it to whatever activity
        // handles ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))
        startActivity(intent)
    }

    private fun showTermsAndConditions() {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_and_conditions_url)))
        startActivity(intent)
    }

    private fun showCookiePolicy() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.cookie_policy_url)))
        startActivity(intent)
    }

    // endregion

    private fun findListener(): ProviderClickListener? =
        listOfNotNull(targetFragment, parentFragment, activity)
            .filterIsInstance<ProviderClickListener>()
            .firstOrNull()

    private fun showPrivacyMessage() {
        // The span covers the whole label, from 0 to length, so a tap anywhere on it opens the
        // privacy policy.
        val bold = SpannableString(getString(R.string.privacy_policy_label)).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showPrivacyPolicy()
                    }
                },
                0,
                length,
                0
            )
        }

        val formatStr =
            getString(R.string.sign_in_disclaimer_integrated_text) // should contain "%1$s"
        // The escaped dollar sign stops Kotlin string templating, so the search is for the four
        // literal characters %1$s.
        val formatIdx = formatStr.indexOf("%1\$s")

        val message =
            SpannableStringBuilder(formatStr).apply {
                // Replacing 4 characters removes exactly the placeholder. For example, with "See
                // %1$s now", formatIdx is 4, and characters 4 to 8 become the clickable label.
                replace(formatIdx, formatIdx + 4, bold)
            }

        val dialog =
            DialogUtils.createAlertBuilder(context)
                .setTitle(getString(R.string.privacy_policy_dialog_title))
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()

        // The message TextView is looked up in the show listener, since findViewById may not find
        // it before the dialog is shown.
        dialog.setOnShowListener { dialog.configureMessageView() }
        dialog.show()
    }

    private fun AlertDialog.configureMessageView() {
        findViewById<TextView>(android.R.id.message)?.apply {
            // LinkMovementMethod passes taps on to the ClickableSpan; without it, the privacy
            // label would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            isFocusable = false

            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            setLineSpacing(0F, 1.5F)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            // The factory has one initializer, so the only view model it builds is
            // SignInMethodViewModel.
            addInitializer(SignInMethodViewModel::class) { createViewModel(this) }
        }.build()
    }

    private fun createViewModel(extras: CreationExtras): SignInMethodViewModel {
        // The null title falls back to the resource string, and toSet drops duplicate providers,
        // so [A, A, B] becomes {A, B}.
        return signInViewModelFactory.create(
            title = title ?: getString(R.string.sign_in_title),
            allowedProviders = allowedProviders?.toSet()
        )
    }
}
