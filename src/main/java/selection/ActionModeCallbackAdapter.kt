/*
 * Passes each framework ActionMode.Callback call straight to the ActionModeListener and returns
 * its result unchanged. onDestroyActionMode drops the mode argument, because the listener's
 * destroy method takes none.
 */
package selection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * An adapter that maps the [ActionMode.Callback] API exposed by the Android Framework to the
 * [ActionModeListener] interface.
 */
internal class ActionModeCallbackAdapter(
    private val callback: ActionModeListener
) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyActionMode()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareActionMode(mode, menu)
    }
}
