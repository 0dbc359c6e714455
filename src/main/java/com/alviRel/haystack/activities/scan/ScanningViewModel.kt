/*
 * Runs a scanning flow that turns either photographed images or a vCard string into a converted
 * card, with progress exposed through `uiState` and an image preview through `preview`. For
 * images, construction compresses each file into a `businessCardImages/` path, deletes the
 * originals, picks a starting rotation and starts OCR. OCR ends in `ConfirmEmail`, where
 * `setEmail` and `selectCompany` edit the state until `confirmEmail` validates it and calls
 * `performConversion`. A vCard input skips OCR and converts at once. The mutable `item`,
 * `rotation` and `currentCard` carry data between these steps, and `onCleared` deletes the stored
 * images if the flow stops before conversion.
 */
package com.alviRel.haystack.activities.scan

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.account.EventRepository
import app.messages.CardDetailsView
import app.haystack.edit.ItemService
import app.model.AppPreferences
import app.model.Card
import app.model.Choice
import app.model.ContactItem
import app.model.Language
import app.preview.ImagePreview
import app.storage.ItemRepository
import app.util2.AppLogger
import app.util2.AvatarCoverHelper
import app.util2.BitmapUtils
import app.util2.FileUtils
import app.util2.Result
import com.alviRel.haystack.services.scan.ScanService
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import scan.ScanError
import utils.coroutines.asFlow
import java.io.File

/**
 * The `Input` comes from the caller through `Factory`, and Dagger injects the other dependencies.
 */
class ScanningViewModel @AssistedInject constructor(
    application: Application,
    private val itemRepository: ItemRepository,
    private val eventRepository: EventRepository,
    private val itemService: ItemService,
    userSettings: AppPreferences,
    private val scanService: ScanService,
    private val ioDispatcher: CoroutineDispatcher,
    @Assisted input: Input
) : AndroidViewModel(application) {

    /**
     * Image input starts in `Uploading`, which keeps the progress animation loop alive. vCard
     * input starts in `Idle`, because it goes straight to conversion.
     */
    private val _uiState: MutableStateFlow<ScanState> = MutableStateFlow(
        when (input) {
            is Input.Images -> ScanState.Uploading()
            is Input.VCard -> ScanState.Idle
        }
    )
    val uiState: StateFlow<ScanState> = _uiState.asStateFlow()

    private val _preview = MutableStateFlow<ImagePreview?>(null)
    val preview: StateFlow<ImagePreview?> = _preview.asStateFlow()

    /**
     * Rotation in degrees, kept in 0..359 by `setRotation`. It is applied to the preview right
     * away and to the stored images only when `performConversion` runs.
     */
    private var rotation = 0
    /**
     * Set only after a successful conversion. `confirmPhone` fails its `checkNotNull` if it is
     * called before then.
     */
    private var currentCard: Card? = null

    /**
     * Assigned in both `init` branches. After a successful OCR it is replaced by the scanned
     * result, and `confirmEmail` and `onCleared` then read that newer item.
     */
    private var item: ContactItem

    init {
        when (input) {
            is Input.VCard -> {
                item = ContactItem(
                    input.vCard,
                    "QR"
                )
                performConversion(item)
            }

            is Input.Images -> {
                // Keeps only the file name under a fixed folder, so "/x/y/card.jpg" becomes
                // "businessCardImages/card.jpg". The same index links each source path to its save
                // target.
                val metaImagePaths = input.imagePaths.map {
                    "businessCardImages/" + it.substringAfterLast(File.separator)
                }.toTypedArray()

                input.imagePaths.forEachIndexed { index, path ->
                    val savedFileName = BitmapUtils.compressAndSaveImage(
                        application,
                        path,
                        metaImagePaths[index]
                    )
                    // A failed save is logged and the original below is kept. The loop goes on
                    // with the next image.
                    if (savedFileName == null) {
                        AppLogger.error("Error compressing or saving image")
                        return@forEachIndexed
                    }

                    // The original is deleted only after the compressed copy was saved.
                    val file = File(path)
                    val deleted = file.delete()
                    if (deleted) {
                        AppLogger.debug("Deleted original file at $path")
                    } else {
                        AppLogger.error(
                            "Error deleting file at $path. Exists: ${file.exists()}"
                        )
                    }
                }

                item = ContactItem(
                    scanImagePaths = metaImagePaths,
                    scanLanguages = userSettings.scanningLanguages.mapNotNull { Language.fromCode(it) }.toSet(),
                    inputMethod = "OCR"
                )

                // Portrait images get rotated by 90 degrees
                val imageSize = BitmapUtils.getImageSize(application, metaImagePaths[0])
                // When the second dimension is larger, as in [3000, 4000], the rotation starts at
                // 90. Otherwise it stays 0.
                if (imageSize != null && imageSize[1] > imageSize[0]) {
                    setRotation(90)
                }
                // The preview is shown before OCR starts, so the user can rotate while the scan
                // runs.
                updatePreview()
                performOcr(item)
            }
        }
    }

    /**
     * Converts `contact`, optionally sharing the result with `company`. It is called from `init`
     * for vCard input and from `confirmEmail` after OCR.
     */
    private fun performConversion(contact: ContactItem, company: Choice? = null) {
        _uiState.value = ScanState.Idle
        viewModelScope.launch(ioDispatcher) {
            // Apply the chosen rotation to the stored scan images
            if (rotation != 0) {
                AppLogger.debug("Saving ${contact.scanImagePaths.size} rotated scan image")
                contact.scanImagePaths.forEach { imagePath ->
                    BitmapUtils.loadBitmap(getApplication(), imagePath)?.let { bitmap ->
                        val rotatedFile = BitmapUtils.rotateBitmap(bitmap, rotation)
                        BitmapUtils.saveBitmap(
                            getApplication(),
                            rotatedFile,
                            imagePath
                        )
                        AppLogger.debug("Image saved")
                    }
                }
            }

            // A contact without a vCard is saved as a local candidate and the state becomes
            // `Scanning`. Only a contact with a vCard goes through `scanService.convert`.
            if (contact.vCard == null) {
                itemService.saveCandidateLocally(contact)
                _uiState.value = ScanState.Scanning
            } else {
                when (val result = scanService.convert(contact)) {
                    is Result.Success -> {
                        val (card, needsSecurityCheck) = result.value
                        currentCard = card
                        // When a security check is needed, the flow waits in `SecurityCheck` for
                        // `confirmPhone`, and no company sync is scheduled.
                        if (needsSecurityCheck) {
                            AppLogger.warn("Converted Item has clearance issues.")
                            _uiState.value = ScanState.SecurityCheck()
                        } else {
                            if (company != null) {
                                // The subscription is not awaited, so a failed sync is only logged
                                // and `Done` is still set.
                                eventRepository.scheduleSync(company.getId(), listOf(card.itemId))
                                    .subscribe({
                                    }, { throwable ->
                                        AppLogger.errorWithException(
                                            "Could not share item ${card.itemId} to company ${company.getId()}",
                                            throwable
                                        )
                                    })
                            } else {
                                eventRepository.deleteItem(null)
                            }
                            _uiState.value = ScanState.Done(card)
                        }

                    }

                    is Result.Failure -> {
                        val error = result.takeError()
                        _uiState.value = ScanState.ConversionError(error)
                    }
                }
            }
        }
    }

    /**
     * Runs on the default dispatcher of `viewModelScope`. The animation loop keeps going until
     * this coroutine moves the state away from `Uploading`.
     */
    private fun performOcr(contact: ContactItem) {
        viewModelScope.launch {
            startProgressBarAnimation()
            val result = scanService.scan(contact)

            val scanState = when (result) {
                is Result.Failure -> {
                    when (result.takeError()) {
                        // Only this error skips email confirmation. `Cancelled` also makes
                        // `onCleared` delete the stored images.
                        ScanError.PROCESSING_FAILURE -> {
                            _uiState.value = ScanState.Cancelled
                            return@launch
                        }

                        // These errors still lead to `ConfirmEmail`, with a message, using the
                        // item built before OCR.
                        ScanError.TOOK_TO_LONG -> ScanState.ConfirmEmail.ConfirmEmailMessage.TookToLong
                        ScanError.SERVICE_ERROR, ScanError.CONNECTION -> ScanState.ConfirmEmail.ConfirmEmailMessage.UnknownError
                    }
                }

                is Result.Success -> {
                    // Replaces the item, so its email feeds the form and the later conversion.
                    item = result.value
                    if (!item.email.isNullOrEmpty()) {
                        ScanState.ConfirmEmail.ConfirmEmailMessage.Default
                    } else {
                        ScanState.ConfirmEmail.ConfirmEmailMessage.NoEmail
                    }
                }
            }
            // A null email becomes "". `confirmEmail` treats an empty string as no email.
            _uiState.value = ScanState.ConfirmEmail(scanState, item.email ?: "")
            // Only the first emission of the company list is used.
            val companies: List<Choice>? = itemRepository.observeVisibleCompanies().asFlow().first()
            // The update applies only while the state is still `ConfirmEmail`, and it copies the
            // current value, so email edits made meanwhile are kept. The company marked default is
            // preselected.
            _uiState.update {
                (it as? ScanState.ConfirmEmail)?.copy(
                    companies = companies ?: emptyList(),
                    selectedCompany = companies?.find { company ->
                        company.isDefault()
                    }) ?: it
            }
        }
    }


    /**
     * Progress is 1 - 1/(1 + s/10) after s seconds: 0.5 at 10 s and 0.75 at 30 s. It never reaches
     * 1.
     */
    private fun startProgressBarAnimation() {
        viewModelScope.launch {
            val fps = 30f
            // 1000 / 30 is about 33.3, and `toLong` makes each frame wait 33 ms.
            val frameInterval = 1000 / fps
            val duration = 10f
            var seconds = 0f
            while (uiState.value is ScanState.Uploading) {
                delay(frameInterval.toLong())
                seconds += 1 / fps
                // Progress approaches 1 without reaching it
                _uiState.update {
                    (it as? ScanState.Uploading)?.copy(progress = 1f - (1f / (1 + seconds / duration))) ?: it
                }
            }
        }
    }

    private fun setRotation(value: Int) {
        // Wraps full turns back to 0: 270 + 90 gives 360, which becomes 0.
        rotation = value % 360
        updatePreview()
    }

    private fun updatePreview() {
        // With no image paths, as for vCard input, the preview is null.
        _preview.value = item.scanImagePaths.firstOrNull()?.let { ImagePreview(it, rotation) }
    }

    fun rotate() {
        setRotation(rotation + 90)
    }

    /**
     * Checks run in order. An empty email without acknowledgement raises the `NoEmail` alert, and
     * a non-empty invalid email sets `emailInvalid`. Only after both pass is the item's email set
     * or cleared and conversion started with the selected company. `compareAndSet` skips the flag
     * if the state changed since it was read.
     */
    fun confirmEmail(acknowledgeEmpty: Boolean = false) {
        val currentState = _uiState.value
        if (currentState !is ScanState.ConfirmEmail) return
        if (currentState.email.isEmpty() && !acknowledgeEmpty) {
            _uiState.compareAndSet(
                currentState,
                currentState.copy(alert = ScanState.ConfirmEmail.ConfirmEmailAlert.NoEmail)
            )
            return
        }
        if (currentState.email.isNotEmpty() && !AvatarCoverHelper.isValidEmail(currentState.email)) {
            _uiState.compareAndSet(
                currentState,
                currentState.copy(emailInvalid = true)
            )
            return
        }
        if (currentState.email.isNotEmpty()) {
            item.setConfirmedEmail(currentState.email)
        } else {
            item.clearEmails()
        }

        performConversion(item, currentState.selectedCompany)
    }

    /**
     * Accepts exactly four characters that are all digits, so "1234" passes and "12a4" only sets
     * `showDigitsInValid`. While the clearance request runs the state is `Found`, and it becomes
     * `Done` afterwards.
     */
    fun confirmPhone(digits: String) {
        val card = checkNotNull(currentCard)
        if (digits.length != 4 || !digits.all { it.isDigit() }) {
            _uiState.update {
                (it as? ScanState.SecurityCheck)?.copy(showDigitsInValid = true) ?: it
            }
        } else {
            viewModelScope.launch {
                _uiState.value = ScanState.Found
                itemService.requestClearanceForCard(card.itemId, digits)
                _uiState.value = ScanState.Done(card)
            }
        }
    }

    fun setEmail(email: String) {
        // `return` inside the lambda leaves `setEmail` without changing the state when it is not
        // `ConfirmEmail`. Editing also clears `emailInvalid`.
        _uiState.update { if (it is ScanState.ConfirmEmail) it.copy(email = email, emailInvalid = false) else return }
    }

    fun selectCompany(company: Choice?) {
        _uiState.update { if (it is ScanState.ConfirmEmail) it.copy(selectedCompany = company) else return }
    }

    fun dismissSecurityCheck() {
        _uiState.update { (it as? ScanState.SecurityCheck)?.copy(showDigitsInValid = false) ?: it }
    }

    /**
     * Stored scan images are deleted only in states where conversion never started: `Cancelled`,
     * still `Uploading`, or waiting in `ConfirmEmail`. All other states keep them.
     */
    override fun onCleared() {
        super.onCleared()
        when (uiState.value) {
            ScanState.Idle,
            is ScanState.SecurityCheck,
            ScanState.Found,
            ScanState.Scanning,
            is ScanState.ConversionError,
            is ScanState.Done -> {
            }

            ScanState.Cancelled, is ScanState.Uploading, is ScanState.ConfirmEmail -> {
                item.scanImagePaths.forEach { path ->
                    FileUtils.deleteFileFromContext(getApplication(), path)
                }
            }
        }
    }

    /**
     * Written to and read from a `Parcel` by hand. Each subclass writes one value and its
     * `CREATOR` reads it back in the same order.
     */
    sealed class Input : Parcelable {
        data class Images(val imagePaths: List<String>) : Input() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeStringList(imagePaths)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Images> {
                    override fun createFromParcel(parcel: Parcel): Images {
                        // `!!` throws if the parcel holds no list.
                        return Images(parcel.createStringArrayList()!!)
                    }

                    override fun newArray(size: Int): Array<Images?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class VCard(val vCard: String) : Input() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(vCard)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<VCard> {
                    override fun createFromParcel(parcel: Parcel): VCard {
                        return VCard(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<VCard?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Dagger builds the view model through this factory, with `input` supplied at call time.
     */
    @AssistedFactory
    interface Factory {
        fun create(input: Input): ScanningViewModel
    }
}
