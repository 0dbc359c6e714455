/*
 * Makes links in a shown alert dialog's message clickable by giving its message TextView a link
 * movement method once the dialog appears.
 */
package di.factory

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class MessageLinkListener(private val linkedDialog: AlertDialog?) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val message = linkedDialog!!.findViewById<TextView>(android.R.id.message)
        message!!.movementMethod = LinkMovementMethod.getInstance()
        message.isFocusable = false
    }
}
