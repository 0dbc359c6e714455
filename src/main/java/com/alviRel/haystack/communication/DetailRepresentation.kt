/*
 * Pairs a category column id with an internal and a cosmetic value.
 */
package com.alviRel.haystack.communication

internal data class DetailRepresentation(
  val categoryColumnId: Long,
  val internalValue: String,
  val cosmeticValue: String
)
