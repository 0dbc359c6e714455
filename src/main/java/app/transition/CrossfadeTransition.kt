/*
 * Builds a crossfade transition for image load results, along with a factory that decides when to
 * use it. The factory sends anything other than a fresh success, including memory-cache hits, to
 * the default transition without animation. Otherwise transition() packs the target's old drawable
 * and the new result into a TransitionResult. It then hands that to the target's success or error
 * callback.
 */
package app.transition

import coil.decode.DataSource
import p4.TransitionResult
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * Crossfades between two drawables.
 */
class CrossfadeTransition(
        private val target: TransitionTarget,
        private val result: ImageResult,
        val durationMillis: Int,
        val preferExactIntrinsicSize: Boolean
) : Transition {

    init {
        // Rejects zero or negative durations at construction so a bad value fails early; the
        // factory checks the same rule.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // isPlaceholderCached is false only for a sampled success, and error results always count
        // as cached.
        val transitionResult = TransitionResult(
                oldDrawable = target.getDrawable(),
                drawable = result.drawable(),
                dataSource = result.metadata().dataSource(),
                durationMillis = durationMillis,
                isPlaceholderCached = result !is SuccessResult || !result.isSampled,
                preferExactIntrinsicSize = preferExactIntrinsicSize
        )

        // Set the new drawable.
        if (result is SuccessResult) {
            target.onSuccess(transitionResult)
        } else if (result is ErrorResult) {
            target.onError(transitionResult)
        }
    }

    /** A class that creates [CrossfadeTransition] instances. */
    class CrossfadeFactory(
            private val durationMillis: Int = 100,
            private val preferExactIntrinsicSize: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // Only crossfade successful results that didn't come from the memory cache.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.DEFAULT.create(target, result)
            }
            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * Equality and the hash both use the two settings, so factories with the same duration and
         * size preference compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is CrossfadeFactory &&
                    durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
