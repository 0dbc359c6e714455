package app.transition

import coil.request.ImageResult

/**
 * An animation that shows an [ImageResult] on a [TransitionTarget].
 */
fun interface Transition {
    /**
     * Transition [ImageResult] into the underlying [TransitionTarget].
     */
    fun transition()

    /** Create [Transition] instances. */
    fun interface Factory {

        // Decides how [result] is shown on [target]; DEFAULT shows it with no animation.
        fun create(target: TransitionTarget, result: ImageResult): Transition

        companion object {
            /**
             * The default factory, which shows results without an animation.
             */
            @JvmField
            val DEFAULT: Factory = DrawableTransition.DrawableTransitionFactory()
        }
    }
}
