package com.alviRel.haystack.ui.changePassword

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.ResourceIds
import app.resources3.ViewIds
import app.ui.BaseActivity
import app.ui.Retryable
import app.ui.binding.ChangeEmailBinding

class ChangePasswordActivity : BaseActivity("changePassword"), ChangePasswordFragment.Listener {
  private lateinit var binding: ChangeEmailBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, LayoutIds.activityChangePassword)
    binding.toolbar.setTitle(ResourceIds.changePasswordToolbarTitle)
    binding.toolbar.setNavigationIcon(DrawableIds.navigationIcon)

    // On this screen, retry closes the activity instead of repeating the request.
    binding.setRetryable(object: Retryable {
      override fun retry() {
        finish()
      }
    })

    // After recreation the fragment manager restores the tagged fragment. This check stops a
    // second copy from being added.
    if (this.supportFragmentManager.findFragmentByTag("fragment") == null) {
      this.supportFragmentManager.beginTransaction()
        .d(ViewIds.fragmentContainer, ChangePasswordFragment.newInstance(), "fragment")
        .k()
    }
  }

  /**
   * RESULT_OK tells the caller that the password was changed.
   */
  override fun onPasswordChanged(fragment: ChangePasswordFragment) {
    setResult(Activity.RESULT_OK)
    finish()
  }
}
