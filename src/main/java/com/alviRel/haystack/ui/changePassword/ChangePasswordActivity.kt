/*
 * Hosts ChangePasswordFragment under a toolbar whose back action closes the activity. The activity
 * finishes with RESULT_OK once the fragment reports a changed password.
 */
package com.alviRel.haystack.ui.changePassword

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.ResourceIds
import com.alviRel.haystack.R
import app.ui.BaseActivity
import com.alviRel.haystack.databinding.ToolbarFragmentContainerBinding
import com.alviRel.haystack.ui.ToolbarViewModel

class ChangePasswordActivity : BaseActivity("changePassword"), ChangePasswordFragment.Listener {
  private lateinit var binding: ToolbarFragmentContainerBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, LayoutIds.toolbar_fragment_container)
    binding.toolbar.setTitle(ResourceIds.changePasswordToolbarTitle)
    binding.toolbar.setNavigationIcon(DrawableIds.navigationIcon)

    binding.setViewModel(object: ToolbarViewModel {
      override fun onBackPressed() {
        finish()
      }
    })

    // Skipped when a fragment tagged "fragment" already exists, as after recreation, so a second
    // copy is not stacked on top.
    if (this.supportFragmentManager.findFragmentByTag("fragment") == null) {
      this.supportFragmentManager.beginTransaction()
        .add(R.id.fragment_container, ChangePasswordFragment.newInstance(), "fragment")
        .commit()
    }
  }

  /**
   * The toolbar back path finishes without setting a result, so only this path reports RESULT_OK.
   */
  override fun onPasswordChanged(fragment: ChangePasswordFragment) {
    setResult(Activity.RESULT_OK)
    finish()
  }
}
