/*
 * Shows a password screen bound to a ConfirmEmailViewModel, with a title for either creating or
 * changing a password. newInstance stores the email and mode in the arguments, and the lazy
 * properties read them back on first access.
 */
package com.alviRel.haystack.ui.changeEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.changeemail.ConfirmEmailViewModel
import app.resources3.ResourceIds
import app.ui.BaseViewModelFragment
import app.ui.binding.AbstractScreenBinding
import java.io.Serializable

class CreatePasswordFragment : BaseViewModelFragment<ConfirmEmailViewModel>() {

  /**
   * Serializable so that newInstance can store the value with putSerializable under "mode".
   */
  enum class Mode : Serializable {
    CREATE,
    CHANGE
  }

  /**
   * Fails with IllegalArgumentException on first access if the arguments or the email entry are
   * missing.
   */
  val email: String by lazy { requireNotNull(arguments?.getString("email")) }
  val mode: Mode by lazy { requireNotNull(arguments).getSerializable("mode") as Mode }

  override val viewModelClass: Class<ConfirmEmailViewModel>
    get() = ConfirmEmailViewModel::class.java

  private lateinit var binding: AbstractScreenBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = AbstractScreenBinding.inflate(inflater, container, false)
    binding.setState(viewModel)

    // The safe call skips setting the title when the layout has no submitBar.
    binding.submitBar?.setTitle(
      getString(
        when (mode) {
          CreatePasswordFragment.Mode.CREATE -> ResourceIds.createPasswordTitle
          CreatePasswordFragment.Mode.CHANGE -> ResourceIds.changePasswordTitle
        }
      )
    )
    return binding.root
  }

  companion object {
    fun newInstance(email: String, mode: Mode) =
      CreatePasswordFragment().apply {
        arguments = Bundle().apply {
          putString("email", email)
          putSerializable("mode", mode)
        }
      }
  }
}
