/*
 * A read-only List contract, plus SubList, a view that maps indexes onto a parent list without
 * copying elements.
 */
package immutable

import persistent.util.RangeCheckUtils

interface ImmutableList<E> : List<E>, ImmutableCollection<E> {
    // A view of [offset, endOffset) of the parent list
    class SubList<E> (parentList: ImmutableList<E>, offset: Int, endOffset: Int):
        AbstractList<E>(), ImmutableList<E> {

            private val parentList = parentList
            private val offset = offset
            private val endOffset = endOffset
            private var _size: Int = 0

        init {
            RangeCheckUtils.checkFromToIndex(offset, endOffset, parentList.size)
            // The size is fixed at construction, so the view keeps the length its bounds gave it.
            _size = endOffset - offset
        }

        override val size: Int
            get() = _size

        override fun get(index: Int): E {
            RangeCheckUtils.checkIndex(index, _size)

            // Shifts by offset; with offset 2, index 0 reads parent index 2.
            return parentList.get(offset + index)
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            RangeCheckUtils.checkFromToIndex(fromIndex, toIndex, _size)

            // Nested views point at the original parent rather than at this view. For a view over
            // [2, 8) of a parent, subList(1, 3) becomes a view over [3, 5), so lookups stay one
            // level deep.
            return SubList(parentList, offset + fromIndex, offset + toIndex)
        }
    }
}
