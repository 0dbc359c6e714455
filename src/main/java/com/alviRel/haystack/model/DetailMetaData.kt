/*
 * Gives a field's type, name and order, and sorts fields ascending by order.
 */
package com.alviRel.haystack.model

interface DetailMetaData : Comparable<DetailMetaData> {
    override fun compareTo(other: DetailMetaData): Int {
        // For example, orders 2 and 5 give -3, so the field with order 2 sorts first.
        return order - other.order
    }

    val type: String?
    val name: String?
    val order: Int
}
