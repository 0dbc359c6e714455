package focus

import androidx.compose.ui.focus.FocusProperties
import tree.DelegatableNode

/**
 * Nodes that set focus properties. Changes reach the owner through invalidateFocusProperties.
 */
interface FocusPropertiesModifierNode : DelegatableNode {
    fun setFocusProperties(focusProperties: FocusProperties)
}
