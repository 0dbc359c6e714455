package focus

/**
 * Read-only focus view. FocusState answers it per constant, so callers need no when-branches.
 */
interface FocusStateQuery {
    /**
     * Whether this component is focused.
     *
     * Note that only a single component in the component tree can be focused.
     */
    val isFocused: Boolean

    /**
     * Whether this component or one of its descendants is focused.
     *
     * Note that only a single component in the component tree can be focused.
     *
     * Also note that this is `true` if *this* component is focused.
     */
    val hasFocus: Boolean
}
