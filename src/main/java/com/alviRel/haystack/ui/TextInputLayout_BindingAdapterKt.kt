/*
 * Data-binding adapters that set a TextInputLayout's error text, enabling the error display either
 * when the text is non-null or from a separate flag.
 */
package com.alviRel.haystack.ui

import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

@BindingAdapter(value = ["error"])
fun TextInputLayout.bindError(error: String?) {
    setError(error)
    // A null error both clears the message and disables the error display.
    isErrorEnabled = error != null
}

@BindingAdapter(value = ["error", "errorEnabled"])
fun TextInputLayout.bindErrorEnabled(error: String?, errorEnabled: Boolean) {
    setError(error)
    // The flag wins even when the error is null.
    isErrorEnabled = errorEnabled
}
