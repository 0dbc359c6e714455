/*
 * Sets a toolbar's navigation click listener, passing a null listener straight through.
 */
package reauthenticate

import android.view.View
import androidx.appcompat.widget.Toolbar

object ToolbarBinding {

	fun setNavigationListener(toolbar: Toolbar, listener: View.OnClickListener?) {
		toolbar.setNavigationOnClickListener(listener)
	}
}
