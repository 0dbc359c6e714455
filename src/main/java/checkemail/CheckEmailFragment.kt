/*
 * Hosts the email form, passes edits and submissions to a CheckEmailPresenter, and turns the
 * presenter's view callbacks into form changes, snackbar messages or router calls on the host
 * activity. Component creation restores presenter state from the saved bundle, passes it through a
 * CheckEmailPresenterFactory and then injects this fragment. The binding and snackbar presenter
 * exist only from onCreateView until onDestroyView. Most view callbacks reach them through
 * null-safe calls, so presenter calls that arrive after the view is torn down do nothing.
 */
package checkemail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import common.FragmentAnimations
import common.InjectorBuilder
import common.SnackbarPresenter
import app.model.ProviderIdentity
import mvp.MvpFragment
import mvp.PresenterStateRestorer
import app.resources3.ResourceIdsPrimary
import app.ui.binding.SignInFormBinding
import app.util2.KeyboardUtils
import checkemail.CheckEmailPresenter.CheckEmailView

/**
 * Screen where the user enters an email address to continue signing in.
 */
class CheckEmailFragment : MvpFragment<CheckEmailView, CheckEmailPresenter, CheckEmailComponent>(),
    CheckEmailView {

    /**
     * The fragment always starts with an empty argument bundle and needs no arguments.
     */
    companion object Factory {
        fun newInstance() = CheckEmailFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Router interface for navigation, implemented by the host activity.
     */
    interface CheckEmailRouter {
        fun routeToProviderSignIn(providerIdentity: ProviderIdentity)
        fun routeToEmailSent(email: String)
        fun routeBack(fragment: CheckEmailFragment)
        fun routeToProviderSetup(providerIdentity: ProviderIdentity)
    }

    /**
     * The activity is cast on every access, so a host that does not implement CheckEmailRouter
     * throws ClassCastException on the first navigation.
     */
    private val router: CheckEmailRouter
        get() = activity as CheckEmailRouter

    /**
     * Cleared in onDestroyView so the fragment holds no view references while it has no view.
     */
    private var binding: SignInFormBinding? = null

    private var messenger: SnackbarPresenter? = null

    override fun createComponent(savedInstanceState: Bundle?): CheckEmailComponent {
        // The restored state goes to the factory, which applies it to the new presenter before
        // that presenter is used.
        val state = PresenterStateRestorer.restoreState(savedInstanceState)
        return use(InjectorBuilder::class.java).build(CheckEmailPresenterFactory(state))
    }

    override fun injectComponent(component: CheckEmailComponent) {
        component.inject(this)
    }

    override fun provideView(): CheckEmailView {
        return this
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return FragmentAnimations.createAnimation(this, binding!!.toolbar, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SignInFormBinding.inflate(inflater, container, false).also { binding ->
            messenger = SnackbarPresenter(binding.includedBinding)
            binding.toolbar.apply {
                setNavigationOnClickListener { presenter?.onNavigateBack() }
            }
            binding.emailInput.apply {
                // Submits on the IME "next" action or on any event carrying the Enter key code,
                // and returns true to consume it; other actions return false and fall through to
                // default handling.
                setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        submitEmail()
                        true
                    } else false
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Every edit of the field notifies the presenter.
                        presenter?.onEmailChanged()
                    }
                })
            }
            binding.submitButton.apply {
                setOnClickListener { submitEmail() }
            }
        }
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        messenger = null
    }

    override fun onResume() {
        super.onResume()
        // On each resume the email field takes focus and the keyboard is shown, if the view
        // exists.
        binding?.apply {
            emailInput.requestFocus()
            KeyboardUtils.showKeyboard(emailInput)
        }
    }

    override fun showInvalidEmail(invalidEmail: String) {
        binding?.apply {
            // The error text is formatted with the rejected address, for example
            // showInvalidEmail("a@b") inserts "a@b" into the invalidEmailError string.
            emailLayout.error = getString(ResourceIdsPrimary.invalidEmailError, invalidEmail)
        }
    }

    override fun clearEmailError() {
        binding?.apply {
            emailLayout.error = null
            // Besides clearing the text, error display is turned off on the layout.
            emailLayout.isErrorEnabled = false
        }
    }

    override fun navigateToProviderSetup(providerIdentity: ProviderIdentity) {
        router.routeToProviderSetup(providerIdentity)
    }


    override fun navigateToProviderSignIn(providerIdentity: ProviderIdentity) {
        router.routeToProviderSignIn(providerIdentity)
    }

    override fun navigateToEmailSent(email: String) {
        router.routeToEmailSent(email)
    }

    override fun navigateBack() {
        router.routeBack(this)
    }


    override fun showLoading(showing: Boolean) {
        binding?.apply {
            // While loading, the submit button and email layout are disabled and the progress bar
            // shows, so the same address cannot be submitted twice. For example,
            // showLoading(false) re-enables both, hides the bar and reopens the keyboard.
            arrayOf(submitButton, emailLayout).forEach { view ->
                view.isEnabled = !showing
            }
            progressBar.isVisible = showing
            if (!showing) {
                KeyboardUtils.showKeyboard(emailInput)
            }
        }
    }

    override fun showNetworkError() {
        messenger?.showMessage(ResourceIdsPrimary.networkError)
    }

    override fun showServerError(statusCode: Int) {
        // The HTTP-style status code is inserted into the server error string.
        messenger?.showMessage(getString(ResourceIdsPrimary.serverError, statusCode))
    }

    override fun showProviderError() {
        messenger?.showMessage(ResourceIdsPrimary.providerError)
    }

    override fun hideMessage() {
        messenger?.dismiss()
    }

    fun submitEmail() {
        // Does nothing without a view; a null text becomes an empty string, so the presenter
        // always receives a non-null address.
        binding?.let { binding ->
            presenter?.submitEmail(binding.emailInput.text?.toString().orEmpty())
        }
    }
}
