/*
 * Converts server scan entities into Scan values: toScan keeps the scan id as a string and picks
 * the result from the entity's subtype, and the private toDetails flattens a successful scan's OCR
 * content into one list of details.
 */
package scan

import app.scan.model.ErrorScanEntity
import app.scan.model.FailureScanEntity
import app.scan.model.OcrContent
import app.scan.model.PendingScanEntity
import app.scan.model.ScanEntity
import app.scan.model.ScanFailure
import app.scan.model.SuccessScanEntity

/**
 * Maps a scan as the server reports it to its state.
 */
fun ScanEntity.toScan(): Scan = Scan(
    scanId.toString(),
    when (this) {
        is PendingScanEntity -> Scan.ScanResult.Idle
        is ErrorScanEntity -> Scan.ScanResult.Error(error)
        is FailureScanEntity -> Scan.ScanResult.Failure(
            when (failure) {
                ScanFailure.NoBusinessCard -> Scan.ScanResult.Failure.FailureReason.NoBusinessCard
                // A failure with no reason maps to Unknown instead of throwing.
                null -> Scan.ScanResult.Failure.FailureReason.Unknown
            }
        )
        is SuccessScanEntity -> Scan.ScanResult.Success(ocrContent.toDetails(), ocrContent.rawData)
        else -> Scan.ScanResult.Error("Unknown scan state")
    }
)

/**
 * Details are appended kind by kind, with all names first, then jobs, emails and the rest; notes
 * with no text are dropped, so two names and one blank note give two entries.
 */
private fun OcrContent.toDetails(): List<Scan.Detail> =
    names.map { Scan.Name(it.fullName, it.firstName, it.lastName, it.middleName, it.namePrefix, it.nameSuffix) } +
        jobs.map { Scan.Job(it.company, it.jobTitle) } +
        emails.map { Scan.Email(it.email) } +
        mobiles.map { Scan.Mobile(it.fullPhoneNumber) } +
        landlines.map { Scan.Landline(it.fullPhoneNumber) } +
        faxes.map { Scan.Fax(it.fullPhoneNumber) } +
        addresses.map { Scan.Address(it.fullAddress, it.street, it.postalCode, it.city, it.state, it.country, it.coordinates) } +
        websites.map { Scan.Website(it.website) } +
        notes.mapNotNull { it.note?.let { note -> Scan.Note(note) } }
