/*
 * Binds a sign-in form to a SignInViewModel. In onStart it subscribes to the view model's events
 * and reports each one to the hosting activity as a password change.
 */
package com.alviRel.haystack.ui.changePassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.changepassword.SignInViewModel
import app.ui.BaseViewModelFragment
import app.util2.addTo
import app.ui.binding.SignInBindingBase

class ChangePasswordFragment : BaseViewModelFragment<SignInViewModel>() {
  /**
   * Casts the host on every read. The result is null when there is no activity, and the cast
   * throws ClassCastException when the activity does not implement Listener.
   */
  private val listener: Listener? get() = activity as Listener?

  interface Listener {
    fun onPasswordChanged(fragment: ChangePasswordFragment)
  }

  override val viewModelClass: Class<SignInViewModel> get() = SignInViewModel::class.java

  private lateinit var binding: SignInBindingBase

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = SignInBindingBase.inflate(inflater, container, false)
    binding.setViewModel(viewModel)
    return binding.root
  }

  override fun onStart() {
    super.onStart()

    viewModel.events
      .subscribe { this.listener?.onPasswordChanged(this) }
      .addTo(disposables)
  }

  companion object {
    fun newInstance() = ChangePasswordFragment()
  }
}
