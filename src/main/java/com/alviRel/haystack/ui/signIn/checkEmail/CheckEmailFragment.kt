/*
 * Collects an email address, passes it to the presenter, and renders what the presenter reports
 * back: field errors, snackbar messages, a loading state, or navigation through the host activity
 * cast to CheckEmailRouter. The view binding exists only between onCreateView and onDestroyView,
 * so most view callbacks run inside binding?.let and do nothing once the view is gone. The
 * component is built from the SignInComponent with a presenter bundle taken from
 * savedInstanceState.
 */
package com.alviRel.haystack.ui.signIn.checkEmail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.databinding.FragmentCheckEmailBinding
import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.ui.common.BasePresenterFragment
import com.alviRel.haystack.ui.common.PresenterBundleUtils
import common.FragmentAnimations
import com.alviRel.haystack.ui.signIn.SignInComponent
import common.SnackbarPresenter
import com.alviRel.haystack.utils.UIUtils
import javax.inject.Inject

class CheckEmailFragment: BasePresenterFragment<CheckEmailPresenter.CheckEmailView, CheckEmailPresenter, CheckEmailComponent>(),
        CheckEmailPresenter.CheckEmailView{

    @Inject
    lateinit var analytics: Analytics

    /**
     * Non-null only while the view exists; onDestroyView resets it to null.
     */
    private var binding: FragmentCheckEmailBinding? = null
    /**
     * Built in onCreateView over errorLayout; the snackbar-style messages and dismissals below go
     * through it and are skipped while it is still null.
     */
    private var errorHelper: SnackbarPresenter? = null

    companion object {
        /**
         * Arguments are an empty bundle; the fragment takes no parameters.
         */
        fun newInstance() : CheckEmailFragment {
            val fragment = CheckEmailFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckEmailBinding.inflate(inflater, container, false)

        errorHelper = SnackbarPresenter(binding!!.errorLayout)

        binding!!.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        // The listener returns whatever handleEditorAction returns, so true marks the action as
        // consumed.
        binding!!.emailInputEditText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(v, actionId, event)
        }

        // Handle entering and deleting characters on the screen
        binding!!.emailInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit removes the invalid-email message, so a stale error disappears as soon
                // as the user changes the text.
                clearEmailInputError()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding!!.nextButton.setOnClickListener { onContinueClicked(it) }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Submits on the IME "next" action or an Enter key press; event can be null for soft-keyboard
     * actions, hence the safe call. Returning false leaves every other action to the default
     * editor handling.
     */
    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
            event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            submitEmail()
            return true
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        // Focuses the field and raises the keyboard on every resume, but only while a view exists.
        binding?.let {
            it.emailInputEditText.requestFocus()
            UIUtils.showKeyboard(it.emailInputEditText)
        }
    }

    override fun createComponent(savedInstanceState: Bundle?): CheckEmailComponent {
        // The bundle restored from savedInstanceState is handed to CheckEmailModule when the
        // component is built.
        val buncle = PresenterBundleUtils.getPresenterBundle(savedInstanceState)
        return getComponent(SignInComponent::class.java).checkEmailComponentBuilder()
            .module(CheckEmailModule(buncle))
            .build()
    }

    override fun injectComponent(component: CheckEmailComponent) = component.inject(this)

    override fun getPresenterView(): CheckEmailPresenter.CheckEmailView = this

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return FragmentAnimations.createAnimation(this, binding!!.toolbar, enter, nextAnim)
    }

    fun submitEmail() {
        binding?.let {
            // A null text becomes "", so the presenter always receives a non-null string and does
            // its own validation.
            presenter?.submitEmail(it.emailInputEditText.text?.toString() ?: "")
        }
    }

    /**
     * The hosting activity must implement CheckEmailRouter; otherwise this cast throws
     * ClassCastException.
     */
    private fun getRouter() = (activity as CheckEmailRouter)

    private fun onBackClicked(v: View) {
        presenter?.goBack()
    }

    private fun onContinueClicked(view: View) {
        submitEmail()
    }

    override fun showError() {
        errorHelper?.showMessage(R.string.dialog_error_connection_problem_message)
    }

    override fun showInvalidEmail(invalidEmail: String) {
        binding?.let {
            // The rejected address is formatted into the message shown under the field.
            it.emailTextInputLayout.error = getString(R.string.error_is_not_an_email_address, invalidEmail)
        }
    }

    override fun showErrorMessage(statusCode: Int) {
        errorHelper?.showMessage(getString(R.string.error_server_request_message, statusCode))
    }

    override fun showProviderSignIn(provider: Provider) {
        // Note the mapping: this calls openProvider, while showCustomProvider calls
        // openProviderSignIn.
        getRouter().openProvider(provider)
    }

    override fun hideKeyboard() {
        binding?.let {
            val imm = it.emailInputEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.emailInputEditText.windowToken, 0)
        }
    }

    /**
     * The elvis keeps the expression body returning Unit when errorHelper is null.
     */
    override fun clearEmailError() = errorHelper?.dismiss() ?: Unit
    override fun clearEmailInputError() {
        binding?.let {
            it.emailTextInputLayout.error = null
            // Setting isErrorEnabled to false also collapses the space the input layout keeps for
            // an error line.
            it.emailTextInputLayout.isErrorEnabled = false
        }
    }
    override fun clearError() {
        errorHelper?.dismiss()
    }

    /**
     * While loading, the button and field are disabled and the spinner shown; when loading ends
     * the keyboard is opened again for another attempt.
     */
    override fun setLoading(showing: Boolean) {
        binding?.let {
            it.nextButton.isEnabled = !showing
            it.emailTextInputLayout.isEnabled = !showing
            it.progressSpinner.visibility = if (showing) View.VISIBLE else View.GONE
            if (!showing) {
                UIUtils.showKeyboard(it.emailInputEditText)
            }
        }
    }

    override fun showEmailNotFound(email: String) {
        // An unknown address leads to sign-up with the typed email prefilled.
        getRouter().openEmailSignUp(email)
    }

    override fun showCustomProvider(provider: Provider) {
        getRouter().openProviderSignIn(provider)
    }

    interface CheckEmailRouter {
        fun onCheckEmailAttached(fragment: CheckEmailFragment)
        fun openEmailSignUp(email: String)
        fun openProviderSignIn(provider: Provider)
        fun openProvider(provider: Provider)
    }

}
