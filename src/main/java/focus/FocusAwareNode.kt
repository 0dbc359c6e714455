package focus

import androidx.compose.ui.node.DelegatableNode

/**
 * A marker interface extending [DelegatableNode].
 */
interface FocusAwareNode : DelegatableNode
