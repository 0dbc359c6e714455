/*
 * Set subtype of ImmutableCollection adding no members of its own.
 */
package immutable

interface ImmutableSet<E> : Set<E>, ImmutableCollection<E> {

}
