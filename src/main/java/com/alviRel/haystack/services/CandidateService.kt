/*
 * An IntentService that OCR-scans every stored barcode item marked NEEDS_OCR, saves each result as
 * a candidate and hands it to ConversionService for upload. enqueue packs an optional
 * ResultReceiver and a result code into the intent. onHandleIntent processes all items on the
 * service's worker thread, then echoes the code back with a success bundle. Scan errors are
 * handled per item: transient ones only log, while a processing failure deletes the item.
 */
package com.alviRel.haystack.services

import app.account.ItemSyncer
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.ResultReceiver
import app.util2.AppLogger
import app.util2.Result
import com.alviRel.haystack.services.scan.ScanService
import app.haystack.edit.WorkerResults
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.model.SyncOperation
import app.resources3.ResourceIdsPrimary
import scan.ScanError
import app.storage.ItemRepository

class CandidateService : IntentService("CandidateService") {

    @Inject
    lateinit var itemRepository: ItemRepository
    @Inject
    lateinit var itemSyncer: ItemSyncer
    @Inject
    lateinit var scanService: ScanService

    override fun onCreate() {
        // Fields are injected before super.onCreate, so they are ready when onHandleIntent runs.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    private fun processCandidateItems() {
        val items = itemRepository.listBarcodes(SyncOperation.NEEDS_OCR)!!
        for (item in items) {
            AppLogger.debug("Scanning item: " + item.itemId)
            // This value is read before scanning so it can be reapplied to the scanned card
            // afterwards.
            val confirmedEmail = item.confirmedEmail
            // runBlocking blocks the worker thread until the scan ends, so items are scanned one
            // at a time in list order.
            val scanResult = runBlocking {
                scanService.scan(item!!)
            }
            when (scanResult) {
                is Result.Success -> {
                    val scannedCard = scanResult.value
                    // With no confirmed email, every email the scan found is discarded rather than
                    // kept.
                    if (confirmedEmail == null) {
                        scannedCard.clearEmails()
                    } else {
                        scannedCard.setConfirmedEmail(confirmedEmail)
                    }
                    itemRepository.saveCandidate(
                            scannedCard,
                            this.getString(ResourceIdsPrimary.candidatePrimaryLabel),
                            this.getString(ResourceIdsPrimary.candidateSecondaryLabel)
                    )
                    AppLogger.debug("Scanning item complete: " + item.itemId + ", sending to server")
                    // The upload starts only after saveCandidate has stored the card.
                    ConversionService.sendItemToServer(this, scannedCard.itemId, null, 0)
                }
                is Result.Failure -> when (val error = scanResult.takeError()) {
                    // These errors only log; nothing here changes the item, so it stays listed for
                    // a later run.
                    ScanError.TOOK_TO_LONG,
                    ScanError.CONNECTION,
                    ScanError.SERVICE_ERROR -> {
                        AppLogger.error("Could not scan pending item: $error")
                    }
                    ScanError.PROCESSING_FAILURE -> {
                        val id = item.itemId
                        AppLogger.error("Scanning card in background failed: $error, deleting item $id")
                        // A processing failure is treated as final, and the item is removed
                        // through the syncer.
                        itemSyncer.deleteById(item.itemId)
                    }
                }
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        processCandidateItems()
        val receiver: ResultReceiver? = intent?.getParcelableExtra("com.alviRel.haystack.services.receiver")
        // The receiver always gets successResult, even when some items failed, and the code
        // defaults to 0 if the extra is absent.
        receiver?.send(
                intent!!.getIntExtra("com.alviRel.haystack.services.resultCode", 0),
                WorkerResults.successResult()
        )
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context, receiver: ResultReceiver?, resultCode: Int) {
            val serviceIntent = Intent(context, CandidateService::class.java)
            serviceIntent.putExtra("com.alviRel.haystack.services.receiver", receiver)
            serviceIntent.putExtra("com.alviRel.haystack.services.resultCode", resultCode)
            // IntentService queues the started intents and handles them one at a time.
            context.startService(serviceIntent)
        }
    }
}
