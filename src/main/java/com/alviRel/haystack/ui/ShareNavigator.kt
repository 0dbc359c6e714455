/*
 * Starts sharing for the item with the given id.
 */
package com.alviRel.haystack.ui

interface ShareNavigator {
    fun navigate(itemId: Long)
}
