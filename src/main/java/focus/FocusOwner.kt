/*
 * Contract an owner implements for the focus system. It covers attaching to a ComposeViewHolder,
 * routing key and rotary input, and clearing or releasing focus. It also exposes the root modifier
 * and the FocusTransactionManager that holds uncommitted focus states. Nodes reach it through
 * requireOwner to release focus or to push updated focus properties.
 */
package focus

import android.view.KeyEvent
import androidx.compose.ui.focus.FocusTargetNode
import geometry.ContentRectProvider
import input.RotaryScrollEvent
import modifier.Modifier2
import view.ComposeViewHolder

internal interface FocusOwner : FocusOwnerBase {
    fun clearFocus(
        force: Boolean,
        refreshFocusEvents: Boolean,
    )
    fun attachOwner(owner: ComposeViewHolder)

    val rootModifier: Modifier2
    val focusRequesterState: ContentRectProvider
    val focusTransactionManager: FocusTransactionManager

    fun onNodeAttached(node: AttachedNode)

    fun processKeyEvent(keyEvent: KeyEvent): Boolean
    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean
    fun dispatchInputEvent(event: RotaryScrollEvent): Boolean

    fun releaseFocus()
    fun releaseFocusNode(node: FocusTargetNode)
    fun scheduleFocusInvalidation()
    fun updateFocusProperties(node: FocusPropertiesModifierNode)
}
