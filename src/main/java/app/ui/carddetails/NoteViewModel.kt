/*
 * Keeps an editable note for one item in sync with the repository. The note is seeded from
 * getName. Every later change to the field is debounced by one second and then written through
 * updateField. Dictation results are appended on a new line and written at once. Every write sets
 * a flag, and when the model is cleared that flag makes onCleared call refreshContacts.
 */
package app.ui.carddetails

import androidx.databinding.ObservableField
import app.account.ContactActions
import app.ui.DisposableViewModel
import app.util2.AvatarCoverHelper
import app.util2.addTo
import app.util2.toObservable
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers

class NoteViewModel(
    private val itemId: Long,
    private val cardRepo: ContactActions,
    private val dictationService: SpeechResultsSource
) : DisposableViewModel() {
    private val _personalNote = ObservableField<String>()
    val personalNote: ObservableField<String>
        get() = _personalNote
    /**
     * Set by every write; decides whether onCleared refreshes contacts.
     */
    private var dirty = false

    init {
        _personalNote.set(cardRepo.getName(itemId))

        // Writes edits of the note back to the repository
        _personalNote.toObservable()
            .debounce(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newText: String ->
                cardRepo.updateField(itemId, newText)
                dirty = true
            }
            .addTo(disposables)
    }

    fun observeDictation() {
        dictationService.speechResults
            .subscribe({ results ->
                val result = results.firstOrNull()
                if (result != null) {
                    val cleaned = AvatarCoverHelper.format(result)
                    val existingText = _personalNote.get() ?: ""
                    // With note "a" and cleaned text "b", the result is "a", a newline, then "b";
                    // an empty or null note yields just "b".
                    val separator = if (existingText.isNotEmpty()) "\n" else ""
                    val newText = "$existingText$separator$cleaned"

                    cardRepo.updateField(itemId, newText)
                    dirty = true
                    _personalNote.set(newText)
                }
            }, {
                // No recognizer could be started; the source has logged it and the note stays.
            })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        val currentNote = _personalNote.get()
        // Writes an edit still inside the one-second debounce window, skipped when it already
        // matches the stored value.
        if (currentNote != null && currentNote != cardRepo.getName(itemId)) {
            cardRepo.updateField(itemId, currentNote)
            dirty = true
        }
        if (dirty) {
            cardRepo.refreshContacts()
        }
    }
}
