/*
 * Names four categories a scan can fail under.
 */
package scan

enum class ScanError {
    TOOK_TO_LONG,
    PROCESSING_FAILURE,
    SERVICE_ERROR,
    CONNECTION
}
