/*
 * Builds a new FocusTargetNode and exposes it only through FocusTargetModifierNode.
 */
package focus

import androidx.compose.ui.focus.FocusTargetNode

fun createFocusTargetNode(): FocusTargetModifierNode {
    return FocusTargetNode()
}
