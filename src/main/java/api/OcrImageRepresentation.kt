/*
 * Holds front and back image strings with their upload time.
 */
package api

data class OcrImageRepresentation(
    val frontImage: String,
    val backImage: String,
    val uploadTime: Long
)
