/*
 * Publishes the newest scan of a card as a front/back image pair and a formatted capture date,
 * both on the main thread. From each non-empty list the repository emits, only the first scan is
 * used. Selecting a side passes the current images to the actions callback.
 */
package com.alviRel.haystack.ui.cardDetails

import com.alviRel.haystack.data.CardRepo
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.addTo
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScansCardViewModel(private val itemId: Long,
                         private val cardRepo: CardRepo,
                         private val actions: ScanCardActions) : RxViewModel() {

    val images = BehaviorSubject.create<List<String>>()
    val dateLabel = BehaviorSubject.create<String>()

    private val dateFormat = "EEEE, d MMMM"
    /**
     * The fixed US locale keeps day and month names in English whatever the device language.
     */
    private val dateFormatter = SimpleDateFormat(dateFormat, Locale.US)

    init {
        cardRepo.observeScans(itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .subscribe { scan ->
                    images.onNext(listOf(scan.frontText, scan.backText))
                    // capturedAt is in seconds; Date wants milliseconds, e.g. 1,000,000 s becomes
                    // 1,000,000,000 ms.
                    dateLabel.onNext(dateFormatter.format(Date(scan.capturedAt * 1000)))
                }
                .addTo(subscriptions)
    }

    fun reload() {
        cardRepo.removeCard(itemId)
    }

    fun onSideSelected(side: Int) {
        // Passes the latest emitted pair: index 0 is the front and index 1 the back, as ordered
        // above.
        actions.showScanSide(images.value, side)
    }
}
