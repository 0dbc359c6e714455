/*
 * A read-only Map whose builder() returns a MutableMap that build() turns back into one.
 */
package immutable

interface ImmutableMap<K, V> : Map<K, V> {
    fun builder(): MapBuilder<K, V>

    interface MapBuilder<K, V> : MutableMap<K, V> {
        fun build(): ImmutableMap<K, V>
    }
}
