/*
 * Formats a string resource with its arguments when resolved, so the text follows the given
 * context.
 */
package app.util2

import android.content.Context
import androidx.annotation.StringRes

/** A string which is based on a resource id and given arguments. */
internal class ResourceString(@StringRes private val resId: Int, private val args: Array<out Any?>) :
    LocalizableString() {

  override fun resolve(context: Context): String {
    // LocalizableString arguments are resolved against the same context before formatting; other
    // arguments go to getString unchanged.
    return context.getString(resId, *args.map {
      if (it is LocalizableString) it.resolve(context) else it
    }.toTypedArray())
  }

  /**
   * Compares args by content, not by array identity, to match hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ResourceString

    if (resId != other.resId) return false
    if (!args.contentEquals(other.args)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = resId
    result = 31 * result + args.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "ResourceString(resId=$resId, args=${args.contentToString()})"
  }
}
