package focus

import tree.DelegatableNode

/**
 * A marker interface extending [DelegatableNode].
 */
interface FocusAwareNode : DelegatableNode
