package app.viewmodel

/**
 * [CreationExtras] implementation that allows setting and changing values.
 * The [get] function of this implementation returns the value
 * associated with the specified key or `null` if there is no such key-value
 * pair.
 *
 * @param initialExtras Extras whose key-value pairs should be
 * included into this [MutableCreationExtras].
 */
public class MutableCreationExtras(
  initialExtras: CreationExtras = Empty,
) : CreationExtras() {

  init {
    // Entries are copied once. Later changes to initialExtras are not seen here, and changes here
    // do not reach it.
    extras.putAll(initialExtras.extras)
  }

  public override fun <T> get(key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return extras[key] as? T
  }

  /**
   * Overwrites any earlier value stored under the same key.
   */
  public operator fun <T> set(key: Key<T>, t: T) {
    extras[key] = t
  }
}
