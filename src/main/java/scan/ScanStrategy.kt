package scan

import app.model.Language
import app.util2.parse
import ezvcard.VCard

/**
 * Reads the text of a card from its images. Implementations do the OCR in [performOCR]; callers use [scan],
 * which turns the result into a vCard and reports the strategy's failures as [ScanException]s.
 */
interface ScanStrategy {
    val name: String

    suspend fun performOCR(filePaths: List<String>, languages: Set<Language>): String

    suspend fun scan(filePaths: List<String>, languages: Set<Language>): VCard {
        val text = try {
            performOCR(filePaths, languages)
        } catch (e: ScanTimeoutException) {
            throw ScanStrategyTookTooLongException(e)
        } catch (e: ScanFailedException) {
            throw ScanStrategyProcessingException(e)
        } catch (e: ScanNotFinishedException) {
            throw ScanStrategyServiceException(e)
        }
        return text.parse() ?: throw ScanStrategyProcessingException(IllegalStateException("OCR result is not a vCard"))
    }
}
