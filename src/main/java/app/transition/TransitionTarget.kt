package app.transition

import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * A [Target] that can show [Transition]s.
 */
interface TransitionTarget : Target {

    /** The current [Drawable] set on the target. */
    fun getDrawable(): Drawable?
}
