package focus

import androidx.compose.ui.focus.FocusTargetNode
import collection.MutableVector

/**
 * Holds the uncommitted focus states of [FocusTargetNode]s and the callbacks to run on commit.
 */
internal class FocusTransactionManager {

    /**
     * Holds at most one uncommitted state per node. Setting it again replaces the earlier value.
     */
    private val uncommittedStates = mutableMapOf<FocusTargetNode, FocusState>()
    /**
     * Starts with room for 16 callbacks and a size of 0.
     */
    private val commitCallbacks = MutableVector(
        content = arrayOfNulls<() -> Unit>(16),
        size = 0,
    )
    private var pendingCommit = false

    /**
     * Marks a commit as pending.
     */
    private fun setPendingCommit() {
        pendingCommit = true
    }

    /**
     * Runs and clears the commit callbacks, then drops the uncommitted states.
     */
    private fun runCommitCallbacks() {
        val size = commitCallbacks.size
        if (size > 0) {
            val content = commitCallbacks.content
            var i = 0
            // The do-while is safe because size was checked to be above zero. Only the first size
            // slots are read.
            do {
                (content[i] as () -> Unit).invoke()
            } while (++i < size)
        }
        // Callbacks run before the states are cleared, so they can still read uncommitted states.
        commitCallbacks.clear()
        uncommittedStates.clear()
        pendingCommit = false
    }

    /**
     * Notifies each node that has an uncommitted state, then drops those states.
     */
    private fun rollbackUncommitted() {
        uncommittedStates.forEach { (key, _) ->
            key.T1()
        }
        uncommittedStates.clear()
        pendingCommit = false
    }

    fun getFocusState(focusTargetNode: FocusTargetNode): FocusState? {
        return uncommittedStates[focusTargetNode]
    }

    fun setFocusState(focusTargetNode: FocusTargetNode, value: FocusState?) {
        // Null is rejected with IllegalStateException, because getFocusState uses null to mean no
        // uncommitted state.
        uncommittedStates[focusTargetNode] = value ?: error("requires a non-null focus state")
    }
}
