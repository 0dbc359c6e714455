/*
 * Collection subtype adding no members; a common supertype for the list and set interfaces.
 */
package immutable

interface ImmutableCollection<E>: Collection<E> {

}
