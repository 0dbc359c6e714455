/*
 * Sealed root type for the share widget's card and empty states.
 */
package com.alviRel.haystack.widget

sealed interface ShareAppWidgetModel {

}
