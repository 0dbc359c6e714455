/*
 * Exposes a field's category column together with its internal and cosmetic values.
 */
package com.alviRel.haystack.model

interface DetailData {
    val internalValue: String?
    val categoryColumn: Long
    val cosmeticValue: String?
}
