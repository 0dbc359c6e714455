/*
 * A bag of extras keyed by typed Key objects; Empty answers null for every key.
 */
package app.viewmodel

public abstract class CreationExtras {

    internal val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    public interface Key<T>

    public abstract operator fun <T> get(key: Key<T>): T?

    public object Empty : CreationExtras() {

        override fun <T> get(key: Key<T>): T? = null
    }
}
