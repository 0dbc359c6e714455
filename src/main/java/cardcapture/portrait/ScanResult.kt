package cardcapture.portrait

import java.net.URI

/**
 * Represents the outcome of a card capture and processing operation.
 *
 * This is a sealed class, allowing the caller to handle all possible outcomes in a type-safe manner.
 */
sealed class ScanResult {
    /** A barcode containing vCard data was found. */
    data class FoundVCard(val data: String) : ScanResult()

    /** A barcode containing a URL pointing to an item was found. */
    data class FoundBrambleURL(val uri: URI) : ScanResult()

    /**
     * Indicates that the images were saved successfully.
     *
     * @param doubleSided When true, two images were saved, one for each side of the card;
     * when false, one image was saved.
     */
    data class SavedOutput(val doubleSided: Boolean) : ScanResult()

    /** Indicates that the user cancelled the scan. */
    data object Cancelled : ScanResult()
}
