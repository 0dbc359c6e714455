package focus

import androidx.compose.ui.focus.FocusTargetNode
import tree.requireOwner

/**
 * Returns the [FocusTransactionManager] of this node's owner, or null if the owner can't be reached.
 */
internal fun FocusTargetNode.getFocusTransactionManager(): FocusTransactionManager? {
    return findFocusTransactionManager()
}

private fun FocusTargetNode.findFocusTransactionManager(): FocusTransactionManager? {
    // Any link may be null, for example on a node with no coordinator, and null is then returned.
    return node.coordinator?.layoutNode?.owner?.focusOwner?.focusTransactionManager
}

/**
 * Passes this node to the owner's focus system to release its focus.
 */
internal fun FocusTargetNode.releaseFocusForNode() {
    requireOwner().focusOwner.releaseFocusNode(this)
}

/**
 * Returns [FocusTransactionManager] from the node's owner.
 */
internal fun FocusTargetNode.getFocusManager(): FocusTransactionManager {
    // Non-null variant that needs an attached owner, unlike getFocusTransactionManager.
    return requireOwner().focusOwner.focusTransactionManager
}
