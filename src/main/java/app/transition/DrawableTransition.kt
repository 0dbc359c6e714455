/*
 * Shows a load result on the target at once by calling its success or error callback with the
 * result's drawable; results of any other type are ignored.
 */
package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * Shows the result's drawable on the target without an animation.
 */
class DrawableTransition(
        private val target: TransitionTarget,
        private val result: ImageResult
) : Transition {

    override fun transition() {
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    /** A class that creates [DrawableTransition] instances. */
    class DrawableTransitionFactory : Transition.Factory {

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            return DrawableTransition(target, result)
        }

        /**
         * All instances are interchangeable, so any two factories are equal and share a hash based
         * on the class.
         */
        override fun equals(other: Any?): Boolean {
            return other is DrawableTransitionFactory
        }

        override fun hashCode(): Int {
            return DrawableTransitionFactory::class.java.hashCode()
        }
    }
}
