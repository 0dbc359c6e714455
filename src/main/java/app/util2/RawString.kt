package app.util2

import android.content.Context

/**
 * A string which is already localized; [resolve] will return given [value] without looking
 * up localization settings in [Context].
 */
internal class RawString(private val value: String) : LocalizableString() {
  init {
    require(value.isNotEmpty()) { "RawString value cannot be empty, use EmptyString instead" }
  }

  override fun resolve(context: Context) = value

  /**
   * Two RawStrings are equal exactly when their text is equal, which keeps equals consistent with
   * hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RawString) return false

    if (value != other.value) return false

    return true
  }

  override fun hashCode() = value.hashCode()
  override fun toString() = "RawString(value=$value)"
}
