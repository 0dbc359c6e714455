package app.util2

import android.graphics.Color

/** Parses String as color, returns null if failed to parse. */
fun String.toColorOrNull(): Int? {
  return try {
    // A missing leading # is added, so "FF0000" and "#FF0000" both parse.
    Color.parseColor(if (startsWith("#")) this else "#$this")
  } catch (e: IllegalArgumentException) {
    null
  }
}
