/*
 * Lists the sign-in providers a user can reauthenticate with and acts on the one chosen. The
 * binding gets the ProviderOptionsViewModel and a listener that sends taps to selectProvider. A
 * Haystack entry goes back to the view model. Any other entry is looked up in the injected
 * provider map and signed in directly, and its credential goes to viewModel.reauthenticate. Error
 * events and sign-in failures appear as message dialogs. Each sign-in subscription is kept in
 * signInCleanups and disposed in onDestroy.
 */
package com.alviRel.haystack.ui.reauthenticate

import app.account.UserSessionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alviRel.haystack.R
import app.ui.binding.BaseScreenBinding
import app.model.ProviderIdentity
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import app.ui.BaseViewModelFragment
import app.ui.viewLifecycleProperty
import app.haystack.edit.CredentialsClient
import javax.inject.Inject
import javax.inject.Provider
import reauthenticate.ProviderOptionsViewModel
import reauthenticate.ProviderSelectionListener
import app.util2.AppLogger
import com.alviRel.haystack.utils.DialogUtils
import app.util2.addTo

class ReauthenticateOptionsFragment : BaseViewModelFragment<ProviderOptionsViewModel>() {
    override val viewModelClass: Class<ProviderOptionsViewModel>
        get() = ProviderOptionsViewModel::class.java

    private var binding: BaseScreenBinding by viewLifecycleProperty()

    // region Dagger
    @Inject lateinit var userSessionManager: UserSessionManager
    @Inject lateinit var providers: Map<ProviderID, @JvmSuppressWildcards Provider<IdentityProvider>>
    // endregion

    private val signInCleanups = mutableListOf<() -> Unit>()

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onCreateView, so providers load once per fragment
        // instance and not again each time the view is recreated.
        viewModel.loadProviders()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = BaseScreenBinding.inflate(inflater, container, false)

        binding.setPrimaryViewModel(viewModel)
        binding.setSecondaryViewModel(object : ProviderSelectionListener {
            override fun onProviderSelected(providerIdentity: ProviderIdentity) {
                selectProvider(providerIdentity)
            }
        })

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        viewModel.getErrorEvents()
                .subscribe { error ->
                    error.getContentIfNotHandled()?.let { message ->
                        DialogUtils.showMessageDialog(context, null, message).show()
                    }
                }
                .addTo(disposables)
    }

    override fun onDestroy() {
        // Disposes every sign-in started here, so late results no longer reach the view model or
        // show dialogs; clear keeps a repeated call from disposing twice.
        signInCleanups.forEach { it() }
        signInCleanups.clear()
        super.onDestroy()
    }
    // endregion

    // region Provider selection
    private fun selectProvider(user: ProviderIdentity) {
        // Haystack entries skip the external provider lookup and go to the view model's
        // selectProvider.
        if (user.providerId == ProviderID.HAYSTACK) {
            viewModel.selectProvider(user)
            return
        }

        val accountsProvider = providers[user.providerId]
        if (accountsProvider != null) {
            val provider = accountsProvider.get()
            signInWithProvider(provider, user)
            return
        }

        // Reached only when the map has no entry for this ID; the dialog names the provider by its
        // label resource.
        val providerNameResId = IdentityProvider.getLabelResId(user.providerId)
        val providerName = getString(providerNameResId)

        val errorMessage = getString(R.string.no_provider_error_message_format,
                providerName)

        DialogUtils.showMessageDialog(requireContext(), null, errorMessage).show()
    }

    private fun signInWithProvider(signInProvider: IdentityProvider, providerInfo: ProviderIdentity) {
        // email!! throws at once if the identity has no email. authCredential!! throws inside map,
        // and RxJava passes that exception to the error callback below.
        val subscription = signInProvider.signIn(providerInfo.email!!)
                .map { response -> response.authCredential!! }
                .subscribe(
                        { credential -> viewModel.reauthenticate(credential!!) },
                        { e ->
                            // A required resolution is handled elsewhere, so no error is shown for it
                            if (e !is CredentialsClient.ResolutionRequiredException) {
                                AppLogger.errorWithException("Problem signing in with ${signInProvider.name}", e)

                                DialogUtils.showMessageDialog(context, null, e.localizedMessage).show()
                            }
                        }
                )
        // Keeps the dispose reference for onDestroy; entries stay in the list even after their
        // sign-in has completed.
        signInCleanups.add(subscription::dispose)
    }
    // endregion

    companion object {
        fun newInstance() = ReauthenticateOptionsFragment()
    }
}
