/*
 * Holds a front and back image string with an upload time.
 */
package com.alviRel.haystack.communication

internal data class OcrImageRepresentation(
  val frontImage: String,
  val backImage: String,
  val uploadTime: Long
)
