package app.ui

/**
 * Wraps content that should be handed out only once.
 */
open class ConsumableEvent<out T>(private val content: T) {

    private var handled = false


    /**
     * Hands out the content on the first call only; later calls return null. peekContent ignores
     * the flag.
     */
    fun getContentIfNotHandled(): T? = if (!handled) {

        handled = true
        content
    }
    else null


    val hasBeenHandled
        get() = handled


    val peekContent: T
        get() = content

    fun markHandled() {
        handled = true
    }
}
