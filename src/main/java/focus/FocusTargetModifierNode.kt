package focus

import tree.DelegatableNode

/**
 * Marker type returned by createFocusTargetNode, hiding the FocusTargetNode implementation.
 */
interface FocusTargetModifierNode : DelegatableNode
