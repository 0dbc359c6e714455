/*
 * Inflates a dialog layout for the change-email flow and binds it to a ChangeEmailViewModel, so
 * the layout takes its content and actions from that view model rather than from the fragment.
 */
package com.alviRel.haystack.ui.changeEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.changeemail.ChangeEmailViewModel
import app.ui.BaseViewModelFragment
import app.ui.binding.DialogBinding

class ChangeEmailIntroFragment : BaseViewModelFragment<ChangeEmailViewModel>() {
  override val viewModelClass: Class<ChangeEmailViewModel> get() = ChangeEmailViewModel::class.java

  private lateinit var binding: DialogBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DialogBinding.inflate(inflater, container, false)
    binding.setViewModel(viewModel)
    return binding.root
  }

  companion object {
    /**
     * Takes no arguments, so the fragment needs nothing in its Bundle.
     */
    fun newInstance() = ChangeEmailIntroFragment()
  }
}
