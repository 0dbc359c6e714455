/*
 * When the dialog shows, its message view gets LinkMovementMethod so ClickableSpans respond to
 * taps. This runs on show because the message view is looked up then; !! throws if it is missing.
 */
package com.alviRel.haystack.ui.signIn.splash

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class TermsAndConditionsShowListener(private val dialog: AlertDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        with(dialog.findViewById<TextView>(android.R.id.message)!!) {
            movementMethod = LinkMovementMethod.getInstance()
            isFocusable = false
        }
    }
}
