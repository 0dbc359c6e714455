/*
 * Renders whatever state the view model emits for the change-email flow. Each emitted state swaps
 * the fragment in the container and updates the toolbar title and icon. Back presses go to the
 * view model instead of the fragment back stack, and the resulting state drives navigation.
 * Screens are named back stack entries, so returning to an earlier state pops back to the existing
 * entry instead of stacking a duplicate.
 */
package com.alviRel.haystack.ui.changeEmail

import com.alviRel.haystack.ui.signIn.BaseViewModelActivity
import com.alviRel.haystack.databinding.ToolbarFragmentContainerBinding
import app.model.ProviderIdentity
import app.util2.addTo

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import com.alviRel.haystack.R
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.DONE
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.Finish
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.MERGE
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.MERGE_PASSWORD
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.NewEmail
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.PASSWORD
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment

class ChangeEmailActivity : BaseViewModelActivity<ChangeEmailViewModel>(ChangeEmailViewModel::class.java,
                                                                   "changeEmail") {
  /**
   * super is not called, so the system never pops fragments itself; the view model drops its top
   * state and the new top selects the screen.
   */
  override fun onBackPressed() {
    viewModel.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // binding is lateinit and used by updateToolbar, so it must be set here before onStart
    // subscribes.
    binding = DataBindingUtil.setContentView(this, R.layout.toolbar_fragment_container)
    binding.setViewModel(viewModel)
  }

  override fun onStart() {
    super.onStart()

    // The view model backs this with a BehaviorSubject, so the current state is delivered as soon
    // as the subscription is made.
    viewModel.stateObservable()
      .subscribe(this::handleState)
      .addTo(subscriptions)
  }

  private fun handleState(state: ChangeEmailState) {
    when(state) {
      // Finish closes without setting a result; DONE first returns RESULT_OK with the
      // "changedPassword" flag.
      NewEmail -> showNewEmailScreen()

      is PASSWORD -> showPasswordScreen(state.email, state.create)

      is MERGE -> showMergeScreen(state.providerIdentities)

      is MERGE_PASSWORD -> showMergePasswordScreen(state.emailProviderIdentity)

      is Finish -> finish()
      is DONE ->
        setResult(RESULT_OK, Intent().putExtra("changedPassword", state.changedPassword))
        .run { finish() }
    }


    // This also runs for Finish and DONE, which leave the title unchanged and set the back icon.
    updateToolbar(state)
  }

  // Finds the back stack entry with the given name, newest first.
  private fun findBackStackEntry(fm: FragmentManager, name: String) =
    (fm.backStackEntryCount - 1).downTo(0)
      .map { fm.getBackStackEntryAt(it) }
      .firstOrNull { it.name == name }

  private fun showPasswordScreen(email: String, create: Boolean) {
    val fm = supportFragmentManager
    when {
      // When a "password" entry is already on the back stack, popBackStack is called with that name instead
      // of building a second fragment; otherwise the new transaction uses the same "password" name
      // the lookup matches.
      findBackStackEntry(fm, "password") != null -> fm.popBackStack("password", 0)

      else -> fm.beginTransaction()
        .run {
          addToBackStack("password")
          // The create flag picks the fragment mode: true gives CREATE, false gives CHANGE.
          replace(R.id.fragment_container,
                  CreatePasswordFragment.newInstance(email,
                    if(create) CreatePasswordFragment.Mode.CREATE else CreatePasswordFragment.Mode.CHANGE))
        }
        .run { commit() }
    }
  }

  private fun showMergeScreen(providerIdentities: List<ProviderIdentity>) {
    val fm = supportFragmentManager
    when {
      // Same pop-or-push rule as the password screen, keyed on "merge".
      findBackStackEntry(fm, "merge") != null -> fm.popBackStack("merge", 0)

      else -> fm.beginTransaction()
        .run {
          addToBackStack("merge")
          replace(R.id.fragment_container, MergeUsersFragment.newInstance(providerIdentities))
        }
        .run { commit() }
    }
  }

  private fun showMergePasswordScreen(emailProviderIdentity: ProviderIdentity) {
    val fm = supportFragmentManager
    when {
      // Same pop-or-push rule, keyed on "mergePassword".
      findBackStackEntry(fm, "mergePassword") != null -> fm.popBackStack("mergePassword", 0)

      else -> fm.beginTransaction()
        .run {
          addToBackStack("mergePassword")
          replace(R.id.fragment_container,
                  PasswordSignInFragment
                    .newInstance(emailProviderIdentity))
        }
        .run { commit() }
    }
  }

  private fun showNewEmailScreen() {
    with(supportFragmentManager) {
      when {
        // Popping inclusively from the oldest entry clears every screen pushed after the intro,
        // which was added without a back stack entry and so stays.
        this.backStackEntryCount > 0 ->
          // pop the whole back stack, back to the new email screen
          popBackStack(this.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The intro is added only when no fragment with its tag exists, so a restored or already
        // present one is not added twice.
        findFragmentByTag("newEmail") == null -> {
          beginTransaction()
            .run {
              add(R.id.fragment_container, ChangeEmailIntroFragment.newInstance(), "newEmail")
            }
            .run { commit() }
        }
      }
    }

  }

  /**
   * Finish and DONE map to null, which skips setTitle and leaves the current title.
   */
  private fun updateToolbar(state: ChangeEmailState) {
    when (state) {
      NewEmail          -> R.string.new_email_title
      is PASSWORD       ->
        when {
          state.create -> R.string.create_password_title
          else         -> R.string.change_password_title
        }
      is MERGE          -> R.string.merge_title
      is MERGE_PASSWORD -> R.string.merge_password_title
      else              -> null
    }
      ?.let { binding.toolbar.setTitle(it) }

    // Only the first screen shows a close icon; every deeper state shows back.
    binding.toolbar.setNavigationIcon(when (state) {
      NewEmail -> R.drawable.ic_close
      else     -> R.drawable.ic_back
    })
  }

  private lateinit var binding: ToolbarFragmentContainerBinding

  companion object
}
