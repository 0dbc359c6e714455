/*
 * Streams the first scan for a card from the repository and republishes it to Rx observers. Its
 * front and back text become one list, and its creation time becomes a formatted label.
 * scrollToSide reads the latest list and hands it to the gallery listener.
 */
package app.ui.carddetails

import rx.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ContactActions
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import utils.coroutines.asFlow
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CardScansViewModel(
    private val itemId: Long,
    private val cardRepo: ContactActions,
    private val actions: GalleryListener,
) : ViewModel() {

    /**
     * BehaviorSubject replays the latest value to late subscribers and lets scrollToSide read it
     * synchronously.
     */
    private val detailLines = BehaviorSubject.create<List<String>>()
    private val dateLabel = BehaviorSubject.create<String>()

    private val datePattern = "EEEE, d MMMM"
    /**
     * Locale.US keeps day and month names in English whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat(datePattern, Locale.US)

    init {
        viewModelScope.launch {
            // Collection is tied to viewModelScope, so it stops when the view model is cleared.
            // Empty scan lists are dropped, so the previous values remain.
            cardRepo.getAddressesLive(itemId).asFlow()
                .mapNotNull { it.firstOrNull() }
                .collectLatest { scan ->
                    detailLines.onNext(
                        listOf(
                            scan.frontText,
                            scan.backText,
                        )
                    )
                    // createdAt is in seconds
                    dateLabel.onNext(dateFormat.format(Date(scan.createdAt * 1000)))
                }
        }
    }

    fun observeDetailLines(): Observable<List<String>> = detailLines

    fun observeDateLabel(): Observable<String> = dateLabel

    fun deleteCard() {
        cardRepo.restoreContact(itemId)
    }

    fun scrollToSide(side: Int) {
        // The list is null until the first scan arrives, so nothing happens before then.
        val details = detailLines.getValue() ?: return
        // The index is capped at the last entry. With two lines, side 5 becomes 1.
        actions.onImagesSelected(details, minOf(details.lastIndex, side))
    }
}
