/*
 * Callbacks for the edit and confirm choices on an info verification card.
 */
package com.alviRel.haystack.ui.cardDetails

interface VerifyInfoCardActions {
    fun edit()
    fun confirm()
}
