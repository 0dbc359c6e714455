/*
 * Contract for a toolbar view model that reacts to the back action.
 */
package com.alviRel.haystack.ui

interface ToolbarViewModel {

    fun onBackPressed()
}
