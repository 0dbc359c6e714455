package app.ui.carddetails

import Lc.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ContactActions
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import vc.e_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScansCardViewModel(
    private val itemId: Long,
    private val cardRepo: ContactActions,
    private val actions: GalleryListener,
) : ViewModel() {

    private val detailLines = a_2.a0<List<String>>()
    private val dateLabel = a_2.a0<String>()

    private val datePattern = "EEEE, d MMMM"
    private val dateFormat = SimpleDateFormat(datePattern, Locale.US)

    init {
        viewModelScope.launch {
            // Only the first scan of each emission is used; an empty list is skipped, so the
            // labels keep their last values.
            u9.f_2.a(cardRepo.getCardScans(itemId))
                .mapNotNull { it.firstOrNull() }
                .collectLatest { cardAddress ->
                    detailLines.f(
                        listOf(
                            cardAddress.frontText,
                            cardAddress.backText,
                        )
                    )
                    // createdAt is in seconds
                    dateLabel.f(dateFormat.format(Date(cardAddress.createdAt * 1000)))
                }
        }
    }

    fun observeDetailLines(): e_2<List<String>> = detailLines

    fun observeDateLabel(): e_2<String> = dateLabel

    fun deleteCard() {
        cardRepo.restoreContact(itemId)
    }

    fun scrollToSide(side: Int) {
        val details = detailLines.d0() ?: return
        // Clamps to the last line, e.g. side 5 with two lines opens index 1.
        actions.onImagesSelected(details, minOf(details.lastIndex, side))
    }
}
