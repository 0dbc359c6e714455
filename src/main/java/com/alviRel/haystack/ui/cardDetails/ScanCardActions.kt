/*
 * Callback that shows the scan images, starting at the given side index.
 */
package com.alviRel.haystack.ui.cardDetails

interface ScanCardActions {
    fun showScanSide(images: List<String>, initialSide: Int)
}
