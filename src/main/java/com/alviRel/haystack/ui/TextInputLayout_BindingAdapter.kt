/*
 * Data-binding adapters that set a TextInputLayout error. With only "error" bound, the display is
 * enabled exactly when the message is non-null; otherwise the separate errorEnabled attribute
 * decides.
 */
package com.alviRel.haystack.ui

import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

@BindingAdapter("error")
fun setErrorMessage(view: TextInputLayout, errorMessage: String?) {
    view.error = errorMessage
    view.isErrorEnabled = errorMessage != null
}

@BindingAdapter("error", "errorEnabled")
fun setErrorMessageAndEnabled(view: TextInputLayout, errorMessage: String?, errorEnabled: Boolean) {
    view.error = errorMessage
    view.isErrorEnabled = errorEnabled
}
