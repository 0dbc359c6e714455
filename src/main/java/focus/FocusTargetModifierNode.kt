/*
 * Marker for delegatable nodes that act as focus targets, as createFocusTargetNode returns.
 */
package focus

import androidx.compose.ui.node.DelegatableNode

interface FocusTargetModifierNode : DelegatableNode
