package com.alviRel.haystack.ui

/**
 * Used as a wrapper for data that is expected to represent an action/event
 */
open class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? =
        when {
            // Second and later calls return null; peekContent still gives the content.
            handled -> null
            else -> {
                // With a nullable T, a null result may also be the content itself.
                handled = true
                content
            }
        }

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content

    /**
     * Whether this event contents has already been handled
     */
    val isHandled: Boolean
        get() = handled

    /**
     * Marks this event as handled without returning its content.
     */
    fun markHandled() {
        handled = true
    }
}
