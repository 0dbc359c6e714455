/*
 * Shows the password sign-in screen used during reauthentication: it inflates a binding tied to
 * PasswordEntryViewModel and reads the provider identity from the fragment arguments. When the
 * view model emits a navigation event carrying an email, it opens the reset-password dialog.
 * Instances should come from newInstance, because providerIdentity fails without the serialized
 * argument.
 */
package com.alviRel.haystack.ui.reauthenticate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SignInBinding
import app.model.ProviderIdentity
import app.ui.BaseViewModelFragment
import app.ui.viewLifecycleProperty
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment
import reauthenticate.PasswordEntryViewModel
import app.util2.addTo

class PasswordSignInFragment : BaseViewModelFragment<PasswordEntryViewModel>() {
    override val viewModelClass: Class<PasswordEntryViewModel>
        get() = PasswordEntryViewModel::class.java

    private var binding: SignInBinding by viewLifecycleProperty()

    /**
     * Lazy, so the arguments are read on first access; requireNotNull throws if no arguments were
     * set, and the cast throws if the stored value is not a ProviderIdentity.
     */
    val providerIdentity: ProviderIdentity by lazy {
        requireNotNull(arguments).getSerializable(ARG_PASSWORD_PROVIDER) as ProviderIdentity
    }

    // region UI
    private fun showResetDialog(email: String) {
        ResetPasswordDialogFragment.newInstance(email).show(parentFragmentManager, null)
    }
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = SignInBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so each start adds one more subscription to disposables; the
        // dialog opens only when getContentIfNotHandled yields a non-null email.
        viewModel.getNavigationEvents()
                .subscribe { email ->
                    email.getContentIfNotHandled()?.let { emailValue ->
                        showResetDialog(emailValue)
                    }
                }
                .addTo(disposables)
    }
    // endregion

    companion object {
        private const val ARG_PASSWORD_PROVIDER = "passwordProvider"

        fun newInstance(passwordProviderIdentity: ProviderIdentity): PasswordSignInFragment {
            val fragment = PasswordSignInFragment()
            val args = Bundle()
            // Stored under ARG_PASSWORD_PROVIDER as a Serializable; providerIdentity reads it back
            // with the same key.
            args.putSerializable(ARG_PASSWORD_PROVIDER, passwordProviderIdentity)
            fragment.arguments = args

            return fragment
        }
    }
}
