/*
 * Edits a card's personal note held in a bindable field. Changes are saved to the card repository,
 * and the repository syncs when the view model is cleared if anything changed. Typing is saved one
 * second after the last change, and dictation appends recognized text on a new line. onCleared
 * saves any text the debounce had not yet written.
 */
package com.alviRel.haystack.ui.cardDetails

import androidx.databinding.ObservableField
import com.alviRel.haystack.data.CardRepo
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.GeneralUtils
import com.alviRel.haystack.utils.addTo
import com.alviRel.haystack.utils.asRxObservable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PersonalNoteCardViewModel(private val itemId: Long,
                                private val cardRepo: CardRepo,
                                private val dictationService: DictationService) : RxViewModel() {

    val note = ObservableField<String>()

    /**
     * Set by every save, so that onCleared knows a sync is needed.
     */
    private var personalNoteWasEdited = false

    init {
        note.set(cardRepo.getCardName(itemId))

        note.asRxObservable()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs one second after the last change. For example, edits at 0.0 s and 0.5 s
                    // lead to a single save of the later text at about 1.5 s.
                    cardRepo.updateCard(itemId, it)
                    personalNoteWasEdited = true
                }
                .addTo(subscriptions)
    }

    override fun onCleared() {
        super.onCleared()

        val currentNote = note.get()
        // Compares with the stored value, so a note the debounce already saved is not written
        // again.
        if (currentNote != null && currentNote != cardRepo.getCardName(itemId)) {
            cardRepo.updateCard(itemId, currentNote)
            personalNoteWasEdited = true
        }

        if (personalNoteWasEdited) {
            cardRepo.syncCards()
        }
    }

    fun startDictation() {
        dictationService.startDictation()
                .subscribe { dictations ->
                    val speechText = dictations.firstOrNull()

                    // Only the first alternative is used; an empty result leaves the note
                    // unchanged.
                    if (speechText != null) {
                        val speechCapitalized = GeneralUtils.capitalize(speechText)

                        val existingNote = note.get() ?: ""
                        // Example: an existing note "Buy milk" plus capitalized speech "Call back"
                        // gives "Buy milk\nCall back". An empty or null note gives just "Call
                        // back".
                        val updatedNote = "$existingNote${if (existingNote.isNotEmpty()) "\n" else ""}$speechCapitalized"

                        // Saved directly rather than waiting for the debounce.
                        cardRepo.updateCard(itemId, updatedNote)
                        personalNoteWasEdited = true

                        note.set(updatedNote)
                    }
                }
                .addTo(subscriptions)
    }
}
