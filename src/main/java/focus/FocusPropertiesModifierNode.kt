/*
 * Lets a node write its settings into FocusProperties; invalidateFocusProperties passes such nodes
 * to the focus owner.
 */
package focus

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.node.DelegatableNode

interface FocusPropertiesModifierNode : DelegatableNode {
    fun setFocusProperties(focusProperties: FocusProperties)
}
