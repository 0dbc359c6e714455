package focus

import tree.requireOwner

/**
 * Invalidates the focus properties of this node.
 */
internal fun FocusPropertiesModifierNode.invalidateFocusProperties() {
    // Needs an attached owner, because requireOwner is used here instead of a null-safe lookup.
    requireOwner().focusOwner.updateFocusProperties(this)
}
