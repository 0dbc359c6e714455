package app.util2

import android.content.res.Resources

/**
 * It converts the int value to pixel value.
 */
val Int.dpToPx: Int
  get() {
    val fpxx = this * Resources.getSystem().displayMetrics.density

    // The result is truncated, not rounded: 3 at density 1.5 gives 4.5, so 4. It uses the system
    // density.
    return fpxx.toInt()
  }
