/*
 * Lists the identities a user can merge with and completes the merge for the one they pick. A
 * HAYSTACK identity goes straight to the view model. Any other identity is signed in through the
 * injected provider for its ID, and the credential that comes back is passed to mergeAccounts.
 */
package com.alviRel.haystack.ui.changeEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.changeemail.MergeAccountsViewModel
import app.resources3.ResourceIds
import app.ui.BaseViewModelFragment
import app.ui.FragmentArgs
import app.ui.viewLifecycleProperty
import app.util2.AppLogger
import app.util2.addTo
import com.alviRel.haystack.utils.DialogUtils
import app.ui.binding.PanelBinding
import app.model.ProviderIdentity
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import javax.inject.Inject
import javax.inject.Provider
import reauthenticate.ProviderSelectionListener

class MergeUsersFragment : BaseViewModelFragment<MergeAccountsViewModel>() {
  override val viewModelClass: Class<MergeAccountsViewModel> get() = MergeAccountsViewModel::class.java

  // Kept in the fragment arguments under the property's name
  var providers: List<ProviderIdentity> by FragmentArgs
    private set

  private var binding: PanelBinding by viewLifecycleProperty()

  /**
   * An ID with no entry here leads to the sign-in-failed dialog in onIdentitySelected.
   */
  @Inject
  lateinit var signInProviders: Map<ProviderID, Provider<IdentityProvider>>

  /**
   * Holds the disposal actions for sign-ins that are still running. They are run and cleared only
   * in onDestroy, not in onStop, so a sign-in keeps going while the fragment is stopped.
   */
  private val signInDisposers = mutableListOf<() -> Unit>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PanelBinding.inflate(inflater, container, false)
    binding.setViewModel(viewModel)
    binding.setCallbacks(
      object: ProviderSelectionListener {
        override fun onProviderSelected(providerIdentity: ProviderIdentity) {
          onIdentitySelected(providerIdentity)
        }
      }
    )
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    // Subscribed again in each onStart, and each subscription is added to disposables.
    viewModel.getErrorEvents()
      .subscribe { error ->
        error.getContentIfNotHandled()?.let { message ->
          DialogUtils.showMessageDialog(requireContext(), null, message)
        }
      }
      .addTo(disposables)
  }

  override fun onDestroy() {
    signInDisposers.forEach { it() }
    signInDisposers.clear()
    super.onDestroy()
  }

  private fun signInWithProvider(provider: IdentityProvider, identity: ProviderIdentity) {
    // Each sign-in gets its own subscription. A response without an authCredential makes the !!
    // throw NullPointerException. On error, the failure is logged and its message is shown in a
    // dialog.
    val subscription = provider.signIn(identity.email)
      .map { response -> response.authCredential!! }
      .subscribe(viewModel::mergeAccounts) { e ->
        AppLogger.errorWithException("Problem signing in with " + identity.name, e)
        DialogUtils.showMessageDialog(requireContext(), null, e.localizedMessage)
      }
    // Registering the dispose call lets onDestroy cancel a sign-in that has not finished.
    signInDisposers.add { subscription.dispose() }
  }

  private fun onIdentitySelected(identity: ProviderIdentity) {
    when (identity.providerId) {
      ProviderID.HAYSTACK -> {
        viewModel.selectProvider(identity)
      }
      else -> {
        // A null lookup means no provider is bound for this ID, so the user sees a failure dialog
        // that names the provider by its label.
        val provider = signInProviders[identity.providerId]
        if (provider != null) {
          signInWithProvider(provider.get(), identity)
        }
        else {
          val providerName = getString(IdentityProvider.getLabelResId(identity.providerId))
          DialogUtils.showMessageDialog(requireContext(), null, getString(ResourceIds.signInFailed, providerName))
        }
      }
    }
  }

  companion object {
    /**
     * The list is written through the FragmentArgs delegate, so it is in the arguments from the
     * moment the fragment is created.
     */
    fun newInstance(providers: List<ProviderIdentity>) =
      MergeUsersFragment().apply {
        this.providers = providers
      }
  }
}
