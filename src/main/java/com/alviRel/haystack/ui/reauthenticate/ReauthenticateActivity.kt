/*
 * Hosts the reauthentication flow: a toolbar above a fragment container whose content follows the
 * state stream from ReauthenticateViewModel. Each emitted state either picks a screen (the options
 * list or password sign-in) or ends the activity. Idle finishes with a PasswordResult and Closed
 * finishes without one. After that, the toolbar icon and title are updated. Back presses are
 * forwarded to the view model, so all navigation goes through the state stream. The binding is
 * created in onCreate, which must happen before onStart subscribes, because updateToolbar uses it.
 */
package com.alviRel.haystack.ui.reauthenticate

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alviRel.haystack.ui.signIn.BaseViewModelActivity
import com.alviRel.haystack.R
import com.alviRel.haystack.databinding.ToolbarFragmentContainerBinding
import app.model.ProviderIdentity
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel.ReauthenticateState
import com.alviRel.haystack.ui.finishWithResult
import app.util2.addTo

class ReauthenticateActivity : BaseViewModelActivity<ReauthenticateViewModel>(
        ReauthenticateViewModel::class.java, "Reauthenticate") {
    /**
     * Parsed from the launching intent by ReauthenticateActivityArgs.fromIntent on first access.
     */
    val args: ReauthenticateActivityArgs by lazy { ReauthenticateActivityArgs.fromIntent(intent) }

    private lateinit var binding: ToolbarFragmentContainerBinding

    // region UI
    private fun showOptions() {
        val fm = supportFragmentManager
        // If the password screen was pushed onto the back stack, returning to Options pops it.
        // Otherwise the options fragment is added only when no fragment tagged "options" exists,
        // so a replayed Options state on a later onStart does not replace it again.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else if (fm.findFragmentByTag("options") == null) {

            val transaction = fm.beginTransaction()
            transaction.replace(R.id.fragment_container, ReauthenticateOptionsFragment.newInstance(),
                    "options")

            transaction.commit()
        }
    }

    private fun showPasswordSignIn(providerIdentity: ProviderIdentity) {
        val fm = supportFragmentManager

        // The tag check stops a replayed PASSWORD state, for example after a new onStart, from
        // pushing a second password fragment onto the back stack.
        if (fm.findFragmentByTag("password") == null) {
            val transaction = fm.beginTransaction()
            // Back-stack entry that showOptions pops to return to the options fragment.
            transaction.addToBackStack(null)
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                    R.anim.subtle_scale, R.anim.pop_fade_out)
            transaction.replace(R.id.fragment_container,
                    PasswordSignInFragment.newInstance(providerIdentity), "password")

            transaction.commit()
        }
    }

    private fun updateToolbar(state: ReauthenticateState) {
        // Idle and Closed give null and leave the title as it is, since the activity finishes in
        // those states.
        val titleId: Int? = when(state) {
                               is ReauthenticateState.Options -> {
                                   binding.toolbar.setNavigationIcon(R.drawable.ic_close)
                                   R.string.options_screen_title
                               }
                               is ReauthenticateState.PASSWORD -> {
                                   binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                                   R.string.example_password_screen_title
                               }
                               else -> null
                           }

        if (titleId != null) {
            binding.toolbar.setTitle(titleId)
        }
    }
    // endregion

    override fun onBackPressed() {
        // super is not called, so default back handling never runs; the view model decides between
        // Options and Closed, and the state stream carries out the decision.
        viewModel.onBackPressed()
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.toolbar_fragment_container)
        binding.setViewModel(viewModel)
    }

    override fun onStart() {
        super.onStart()

        // The view model's BehaviorSubject sends its current state at once on subscribe, so each
        // onStart rebuilds the screen from the latest state.
        viewModel.getState()
                .subscribe { state ->
                    when(state) {
                        is ReauthenticateState.Idle -> {
                            // PasswordResult() uses the default null password, so the result code
                            // is RESULT_OK with an empty password extra.
                            finishWithResult(ReauthenticateResult.PasswordResult())
                        }
                        is ReauthenticateState.Options -> showOptions()
                        is ReauthenticateState.PASSWORD -> showPasswordSignIn(state.providerIdentity)
                        is ReauthenticateState.Closed -> finish()
                    }

                    // Runs after the navigation call for every state, including the finishing
                    // ones.
                    updateToolbar(state)
                }
                .addTo(subscriptions)
    }
    // endregion
}
