package focus

import androidx.compose.ui.focus.i_2
import tree.DelegatableNode

/**
 * Nodes that set focus properties. Changes reach the owner through invalidateFocusProperties.
 */
interface FocusPropertiesModifierNode : DelegatableNode {
    fun setFocusProperties(focusProperties: i_2)
}
