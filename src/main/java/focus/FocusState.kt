package focus

/**
 * Active and Captured answer true to both. ActiveParent only has focus. Inactive answers false to
 * both.
 */
enum class FocusState : FocusStateQuery {
    /**
     * This component is the currently focused component.
     */
    Active {
        override val isFocused get() = true
        override val hasFocus get() = true
    },

    /**
     * One of this component's descendants is focused, but not this component itself.
     */
    ActiveParent {
        override val isFocused get() = false
        override val hasFocus get() = true
    },

    /**
     * This component is focused and has captured focus.
     */
    Captured {
        // Gives the same answers as Active, so telling capture apart needs comparing the enum
        // itself.
        override val isFocused get() = true
        override val hasFocus get() = true
    },

    /**
     * This component is part of the focus node tree but is not on the focus path of the currently
     * focused component.
     */
    Inactive {
        override val isFocused get() = false
        override val hasFocus get() = false
    };
}
