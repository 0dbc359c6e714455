/*
 * Plain data holder pairing a personal note and version number with OCR image representations.
 */
package api

data class CustomDetailsRepresentation(
    val personalNote: String,
    val version: Int,
    val ocrImages: List<OcrImageRepresentation>
)
