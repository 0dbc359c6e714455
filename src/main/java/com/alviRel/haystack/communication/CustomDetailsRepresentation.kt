/*
 * Holds an item's personal note, version and attached OCR image entries.
 */
package com.alviRel.haystack.communication

internal data class CustomDetailsRepresentation(
  val personalNote: String,
  val version: Int,
  val ocrImages: List<OcrImageRepresentation>
)
