package com.alviRel.haystack.ui.contactInsert

import android.content.Intent
import com.alviRel.haystack.data.VCard

/**
 * Interface to parse an intent into a VCard.
 */
interface IntentParser {
    /**
     * Implementations map the intent's extras to VCard properties.
     */
    fun parse(intent: Intent): VCard
}
