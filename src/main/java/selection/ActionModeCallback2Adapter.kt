package selection

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * An adapter that maps the [ActionMode.Callback2] API exposed by the Android Framework to the
 * [ActionModeListener] interface, including the content rect of the selection.
 *
 * @param callback The listener that can react to actions triggered from the action bar.
 */
internal class ActionModeCallback2Adapter(
    private val callback: ActionModeListener
) : ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    /**
     * The mode is not forwarded, because the listener's destroy callback takes no arguments.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyActionMode()
    }

    /**
     * toInt truncates each coordinate toward zero, so a left edge of 10.7 becomes 10. When outRect
     * is null, nothing is written.
     */
    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        callback.contentRectProvider.let { rect ->
            outRect?.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepareActionMode(mode, menu)
    }
}
