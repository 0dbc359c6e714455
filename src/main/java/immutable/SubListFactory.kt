/*
 * Creates an ImmutableList.SubList over [offset, endOffset) of a parent list.
 */
package immutable

class SubListFactory {
    companion object {
        fun <E> subList(parentList: ImmutableList<E>, offset: Int, endOffset: Int): ImmutableList<E> {
            return ImmutableList.SubList(parentList, offset, endOffset)
        }
    }
}
