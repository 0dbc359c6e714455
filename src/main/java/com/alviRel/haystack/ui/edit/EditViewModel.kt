/*
 * Backs a screen that edits the fields of one item. It loads the editable values and their
 * templates for the given ItemKey through EditService and sorts them into groups: avatar, cover,
 * core, contact, social and gallery. It then publishes a single immutable EditState through a
 * StateFlow. UI callbacks change CategoryColumnValue objects in place and then call rebuildState,
 * which recomputes the whole screen model from the mutable lists. Dialogs, navigation and
 * detailToEdit are one-shot fields that the UI clears through onDialogDismissed,
 * onNavigationDismissed and clearDetailToEdit. Loading, debounced validation, uploads, saving and
 * the dashboard link run as viewModelScope coroutines that write back into the same lists and
 * state.
 */
package com.alviRel.haystack.ui.edit

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiException
import api.ApiUrls.withAuthTemplates
import app.account.EditingFieldData
import app.account.UserInfoStore
import app.account.UserSessionManager
import app.account.ValidatingResult
import app.haystack.edit.EditService
import app.haystack.edit.EditService.InvalidDetailException
import app.haystack.edit.EditService.UploadingException
import app.haystack.edit.ShortProfileFetcher
import com.alviRel.haystack.common.ImageType
import app.model.Card
import app.model.CardConfig
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue
import app.model.ItemKey
import app.model.ShareItem
import app.model.UserInfo
import app.model.UserToken
import app.resources3.ResourceIdsPrimary
import app.util2.AppLogger
import app.util2.fromResource
import brinotix.EditViewModelBase
import brinotix.EditingData
import java.util.LinkedList
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import utils.coroutines.awaitSingle

/**
 * Each instance is bound to the one itemIdentifier given at construction. The init block loads
 * that item immediately, so no setup call is needed after creation.
 */
class EditViewModel(private val editService: EditService,
                    private val userManager: UserSessionManager,
                    private val userService: ShortProfileFetcher,
                    private val userInfoRepo: UserInfoStore,
                    private val itemIdentifier: ItemKey) : ViewModel(), EditViewModelBase {
    /**
     * Only the ItemKey is passed at runtime. The implementation must supply the other four
     * constructor arguments.
     */
    interface EditViewModelFactory {
        fun create(identifier: ItemKey): EditViewModel
    }

    /**
     * Stays null until applyEditingData runs. While it is null, attemptSaveAndFinish and
     * clickedPremiumInfo do nothing, and rebuildState publishes a null card.
     */
    private var card: Card? = null
    /**
     * Set by findDetail. It is either the loaded MainIconPath detail or a new empty unlocked value
     * built from its template, and it is null only when neither exists. The cover below follows
     * the same rule with Banner.
     */
    private var avatarDetail: CategoryColumnValue? = null
    private var coverDetail: CategoryColumnValue? = null
    /**
     * Holds the coroutine that fetches the short profile, so that dismissing the progress dialog
     * can cancel it. The coroutine resets this field to null in its finally block.
     */
    private var dashboardJob: Job? = null
    /**
     * Templates for every field that can be added. They decide which add options are offered and
     * whether a section shows an add affordance.
     */
    private var prototypes: kotlin.collections.List<CategoryColumnFull> = listOf()
    /**
     * Flat list used for saving and for the pending check. applyEditingData rebuilds it in the
     * order avatar, cover, core, contact, social, photos. addDetail and uploadPhoto append to it,
     * and uploadPhoto's failure path removes from it.
     */
    private var details: kotlin.collections.MutableList<CategoryColumnValue> = mutableListOf()
    /**
     * The three section lists are read-only. addDetail grows them with +=, which assigns a new
     * list instead of changing the old one.
     */
    private var coreDetails: kotlin.collections.List<CategoryColumnValue> = listOf()
    private var contactDetails: kotlin.collections.List<CategoryColumnValue> = listOf()
    private var socialDetails: kotlin.collections.List<CategoryColumnValue> = listOf()
    /**
     * Gallery photos, limited to MAX_DETAILS entries by onAddPhoto. It is mutable because uploads
     * add and remove entries in place.
     */
    private var photoDetails: kotlin.collections.MutableList<CategoryColumnValue> = mutableListOf()
    /**
     * Matches core fields by url or by subtitle. addDetail tests this filter first, so a value
     * matching several filters goes into the core section.
     */
    private val coreFilter: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean> = { detail: ShareItem ->
        detail.url == "MainTitle" || detail.url == "MainByline" || detail.url == "MainByline2" ||
            detail.subtitle == "vcLicense" || detail.subtitle == "vcRegion"
    }
    /**
     * The key "email" matches here, but filterPrototypes drops any template with key "email". An
     * email field therefore appears only when it comes from loaded data or from mergeDetails.
     */
    private val contactFilter: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean> = { detail: ShareItem ->
        detail.subtitle == "vcPhoneNumber1" || detail.subtitle == "vcMobileNumber1" || detail.subtitle == "vcFaxNumber" ||
            detail.subtitle == "vcAddressText" || detail.subtitle == "vcWebAddress" || detail.subtitle == "vcCalendar" ||
            detail.subtitle == "vcCoupon" || detail.subtitle == "vcSpecials" || detail.subtitle == "vcDocumentPdf" ||
            detail.subtitle == "vcDocumentBrochure" || detail.key == "address" || detail.key == "email"
    }
    /**
     * Tested last in addDetail. A value matching none of the three filters makes addDetail throw.
     */
    private val socialFilter: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean> = { detail: ShareItem ->
        detail.key == "skype" || detail.key == "twitter" || detail.subtitle == "vcFacebookUrl" ||
            detail.subtitle == "vcLinkedIn"
    }
    /**
     * Starts with no progress and no prompts. The init block below switches progress on before any
     * data is loaded.
     */
    private val _state = MutableStateFlow(EditState(
        showingProgress = false, showingPremiumPrompt = false, showingDashboardPrompt = false
    ))
    override val state: StateFlow<EditState> = _state

    init {
        // Every state change in this class uses this read, copy, compareAndSet loop. It repeats
        // until the copy is written over the exact value it was based on, so a concurrent write is
        // never lost.
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = _state.value
            newValue = oldValue.copy(showingProgress = true)
        } while (!_state.compareAndSet(oldValue, newValue))
        // Loads the item once. On success, applyEditingData fills every list and publishes the
        // state before the progress indicator is switched off.
        this.viewModelScope.launch {
            try {
                this@EditViewModel.applyEditingData(this@EditViewModel.editService.getEditingData(this@EditViewModel.itemIdentifier))
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(showingProgress = false)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
            } catch (e: Exception) {
                // Catching Exception also catches coroutine cancellation. ensureActive rethrows in
                // that case, so a cancelled load is not logged or shown as a failure. The other
                // catch blocks that call it use it for the same reason.
                ensureActive()
                AppLogger.errorWithException("Could not get editable category columns", e)
                do {
                    oldValue = this@EditViewModel._state.value
                    // CannotEdit is special in onDialogDismissed: dismissing it sets finished, so
                    // the screen closes when no editable data could be loaded.
                    newValue = oldValue.copy(showingProgress = false, dialog = EditState.EditDialog.CannotEdit)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
            }
        }
    }

    /**
     * One debounced validation job per detail object. A newer change to the same detail cancels
     * the job stored here.
     */
    private val validationJobs = mutableMapOf<CategoryColumnValue, Job>()

    /**
     * Builds a predicate that matches on url only. It is used for the "Photo", "MainIconPath" and
     * "Banner" types.
     */
    private fun typeMatcher(type: String) = { detail: ShareItem -> detail.url == type }

    /**
     * A missing or locked cover shows the locked dialog. An empty cover opens the image picker
     * directly. A cover that has a value opens the options dialog for that image.
     */
    override fun onCoverClicked() {
        val cover = this.coverDetail
        if ((cover != null) && !cover.isValueLocked()) {
            if (cover.isEmpty) {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(navigation = EditState.EditNavigation.PickImage(ImageType.COVER))
                } while (!this._state.compareAndSet(oldValue, newValue))
            } else {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(dialog = EditState.EditDialog.ImageOptions(cover))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
        } else {
            this.updateStatus()
        }
    }

    /**
     * Runs after cropping. It shows the local cropped image straight away, then uploads it in the
     * background. If the matching detail is null, nothing happens. Any type other than AVATAR or
     * COVER throws.
     */
    override fun onImageCropped(imageType: ImageType, croppedImageUri: Uri) {
        when {
            (imageType === ImageType.AVATAR) -> {
                val avatar = this.avatarDetail
                if (avatar != null) {
                    var oldValue: EditState
                    var newValue: EditState
                    do {
                        oldValue = this._state.value
                        // The second Image argument is whether the image stays editable, so a
                        // locked avatar is previewed but not editable.
                        newValue = oldValue.copy(avatar = EditState.Image(croppedImageUri.toString(), !avatar.isValueLocked()))
                    } while (!this._state.compareAndSet(oldValue, newValue))
                    // Starts the upload. uploadImage also changes the detail to the local URI and
                    // sets it to Uploading, until the server URL replaces it.
                    this.uploadImage(avatar, ImageType.AVATAR, croppedImageUri)
                }
            }
            (imageType === ImageType.COVER) -> {
                val cover = this.coverDetail
                if (cover != null) {
                    var oldValue: EditState
                    var newValue: EditState
                    do {
                        oldValue = this._state.value
                        newValue = oldValue.copy(cover = EditState.Image(croppedImageUri.toString(), !cover.isValueLocked()))
                    } while (!this._state.compareAndSet(oldValue, newValue))
                    this.uploadImage(cover, ImageType.COVER, croppedImageUri)
                }
            }
            else -> throw UnsupportedOperationException("Image type not supported")
        }
    }

    override fun onSaveClicked() {
        this.attemptSaveAndFinish()
    }

    /**
     * Clears both the displayed and the stored value and marks the field valid, so it no longer
     * blocks saving. The detail stays in its section as an empty row.
     */
    override fun onDetailReset(detail: CategoryColumnValue) {
        detail.currentCosmeticValue = null
        detail.currentInternalValue = null
        detail.state = EditingFieldData.ValidationStatus.Valid
        this.rebuildState()
    }

    /**
     * Same decision path as onCoverClicked, for the avatar.
     */
    override fun onAvatarClicked() {
        val avatar = this.avatarDetail
        if ((avatar != null) && !avatar.isValueLocked()) {
            if (avatar.isEmpty) {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(navigation = EditState.EditNavigation.PickImage(ImageType.AVATAR))
                } while (!this._state.compareAndSet(oldValue, newValue))
            } else {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(dialog = EditState.EditDialog.ImageOptions(avatar))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
        } else {
            this.updateStatus()
        }
    }

    /**
     * Shows a progress dialog while it fetches a token, then navigates to the admin dashboard URL
     * built from that token.
     */
    override fun gotoDashboard() {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(dialog = EditState.EditDialog.OpeningDashboardProgress)
        } while (!this._state.compareAndSet(oldValue, newValue))
        this.dashboardJob = this.viewModelScope.launch {
            // If the fetch fails, token becomes null instead of ending the coroutine, so
            // navigation still happens with a URL built without a token.
            val token: UserToken? = try {
                this@EditViewModel.userService.fetchShortProfile().awaitSingle()
            } catch (e: Exception) {
                ensureActive()
                null
            } finally {
                // Runs on success, failure and cancellation alike, so onDialogDismissed never
                // cancels a job that has already finished.
                this@EditViewModel.dashboardJob = null
            }
            val url: kotlin.String? = withAuthTemplates(token)
            var oldValue: EditState
            var newValue: EditState
            do {
                oldValue = this@EditViewModel._state.value
                newValue = oldValue.copy(dialog = null, navigation = EditState.EditNavigation.AdminDashboard(url!!))
            } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
        }
    }

    /**
     * Adds an empty unlocked value for the chosen template. It closes the selector dialog, adds
     * the value to the flat list and to exactly one section, then opens the editor on it.
     */
    override fun addDetail(prototype: CategoryColumnFull) {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(dialog = null)
        } while (!this._state.compareAndSet(oldValue, newValue))
        val detail = CategoryColumnValue(prototype, locked = false)
        this.details.add(detail)
        // Tested in the order core, contact, social. A template that also matches a later filter
        // stays in the first matching section.
        if (this.coreFilter.invoke(detail)) {
            this.coreDetails += detail
        } else {
            if (this.contactFilter.invoke(detail)) {
                this.contactDetails += detail
            } else {
                if (this.socialFilter.invoke(detail)) {
                    this.socialDetails += detail
                } else {
                    // Throws IllegalStateException after the detail has already been added to
                    // details, so the flat list keeps it.
                    error("Detail does not belong to any known section")
                }
            }
        }
        this.rebuildState()
        // Set after rebuildState, so the UI opens the editor on a detail that is already present
        // in a section.
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(detailToEdit = detail)
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * The options come from filterPrototypes, so templates with key "email" and unlocked templates
     * already in use are never offered. An empty list shows the locked dialog instead.
     */
    override fun onAddContact() {
        val options = this.getContactPrototypes()
            .sortedBy { it.iconResId }
        if (options.isNotEmpty()) {
            var oldValue: EditState
            var newValue: EditState
            do {
                oldValue = this._state.value
                newValue = oldValue.copy(dialog = EditState.EditDialog.DetailSelector(options))
            } while (!this._state.compareAndSet(oldValue, newValue))
        } else {
            this.updateStatus()
        }
    }

    override fun onNavigationDismissed() {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(navigation = null)
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * The lock check comes first, so a locked address or photo also gets only the locked dialog.
     * Address fields open a dedicated editor. Photos get the image options dialog. Everything else
     * opens the generic editor.
     */
    override fun onDetailClicked(detail: CategoryColumnValue) {
        when {
            detail.isValueLocked() -> {
                this.updateStatus()
            }
            (detail.key == "address") -> {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(navigation = EditState.EditNavigation.AddressEditor(detail))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
            (detail.url == "Photo") -> {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(dialog = EditState.EditDialog.ImageOptions(detail))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
            else -> {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(detailToEdit = detail)
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
        }
    }

    /**
     * Asks for confirmation instead of closing when any detail still needs validating, or when the
     * card is the user's own and createdTime is 0L. For example, a creator card with createdTime 0
     * always shows ConfirmDiscard.
     */
    override fun close() {
        val localCard = this.card
        if (this.hasPendingUpload(this.details) || ((localCard != null) && localCard.isCreator && (localCard.createdTime == 0L))) {
            var oldValue: EditState
            var newValue: EditState
            do {
                oldValue = this._state.value
                newValue = oldValue.copy(dialog = EditState.EditDialog.ConfirmDiscard)
            } while (!this._state.compareAndSet(oldValue, newValue))
        } else {
            var oldValue: EditState
            var newValue: EditState
            do {
                oldValue = this._state.value
                newValue = oldValue.copy(finished = true)
            } while (!this._state.compareAndSet(oldValue, newValue))
        }
    }

    override fun onDoneClicked() {
        this.attemptSaveAndFinish()
    }

    /**
     * Removing the avatar or cover does not clear it; it reopens the picker for a replacement. Any
     * other detail is removed, and then the gallery picker is offered again.
     */
    override fun onDetailRemoved(detail: CategoryColumnValue) {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = when {
                (detail == this.avatarDetail) -> {
                    oldValue.copy(dialog = null, navigation = EditState.EditNavigation.PickImage(ImageType.AVATAR))
                }
                (detail == this.coverDetail) -> {
                    oldValue.copy(dialog = null, navigation = EditState.EditNavigation.PickImage(ImageType.COVER))
                }
                else -> {
                    this.removeDetail(detail)
                    // onAddPhoto may itself write navigation or a locked dialog before the copy on
                    // the next line is built from oldValue.
                    this.onAddPhoto()
                    oldValue.copy(dialog = null)
                }
            }
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * Called on each edit of a field. It mirrors title and bylines into the card preview at once,
     * then starts a debounced server validation if the field asks for one.
     */
    override fun detailChanged(detail: CategoryColumnValue) {
        var oldValue: EditState
        var newValue: EditState
        // Only the three header fields are mirrored. If the state has no card yet, card stays
        // null.
        when (detail.url) {
            "MainTitle" -> {
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(card = oldValue.card?.copy(mainTitle = detail.currentCosmeticValue))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
            "MainByline" -> {
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(card = oldValue.card?.copy(role = detail.currentCosmeticValue))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
            "MainByline2" -> {
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(card = oldValue.card?.copy(organization = detail.currentCosmeticValue))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
        }
        // Fields not in NeedsValidating, such as ones already Valid or Uploading, are not sent for
        // validation.
        if (detail.state != EditingFieldData.ValidationStatus.NeedsValidating) {
            return
        }
        // Snapshot of the value being validated. It is compared again after the network call to
        // detect edits made meanwhile.
        val originalValue = detail.currentCosmeticValue
        // For example, typing "a" and then "ab" within one second cancels the job for "a" during
        // its delay, so only "ab" is validated.
        this.validationJobs[detail]?.cancel()
        this.validationJobs[detail] = this.viewModelScope.launch {
            // Debounce: a newer change cancels this job while it waits
            delay(1.seconds)
            // A failure is logged and the detail keeps its NeedsValidating state, so
            // hasPendingUpload still reports it.
            val result: ValidatingResult = try {
                this@EditViewModel.editService.validateDetail(detail)
            } catch (ex: Exception) {
                ensureActive()
                AppLogger.errorWithException("Validation", ex)
                return@launch
            }
            // Drops the result when the user changed the value during the call. The newer change
            // has already scheduled its own validation.
            if (detail.currentCosmeticValue != originalValue) {
                return@launch
            }
            // On success, the server's formatted value and internal value replace what was typed.
            // On failure, the text is kept and only the error is attached.
            if (result.isSuccessful) {
                detail.currentCosmeticValue = result.cosmeticValue
                detail.currentInternalValue = result.value
                detail.state = EditingFieldData.ValidationStatus.Valid
                detail.errorMessage = null
            } else {
                detail.state = EditingFieldData.ValidationStatus.Invalid
                detail.errorMessage = result.resultMessage
            }
            this@EditViewModel.rebuildState()
        }
    }

    /**
     * Closes the dialog, then either empties the avatar or cover in place or removes any other
     * detail.
     */
    override fun onDetailDiscarded(detail: CategoryColumnValue) {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(dialog = null)
        } while (!this._state.compareAndSet(oldValue, newValue))
        when {
            (detail == this.avatarDetail) -> {
                // Because the state leaves Uploading, an upload still running in uploadImage will
                // not apply its URL when it finishes.
                detail.setValue(null)
                detail.state = EditingFieldData.ValidationStatus.Valid
                this.rebuildState()
            }
            (detail == this.coverDetail) -> {
                detail.setValue(null)
                detail.state = EditingFieldData.ValidationStatus.Valid
                this.rebuildState()
            }
            else -> this.removeDetail(detail)
        }
    }

    /**
     * Every dialog is cleared. CannotEdit also finishes the screen, and the dashboard progress
     * dialog also cancels the pending profile fetch.
     */
    override fun onDialogDismissed() {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = when {
                (oldValue.dialog is EditState.EditDialog.CannotEdit) -> {
                    oldValue.copy(finished = true)
                }
                (oldValue.dialog is EditState.EditDialog.OpeningDashboardProgress) -> {
                    this.dashboardJob?.cancel()
                    oldValue.copy(dialog = null)
                }
                else -> oldValue.copy(dialog = null)
            }
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * Adds the photo to the gallery immediately, using its local URI in the Uploading state. It
     * then replaces the URI with the uploaded URL, or rolls the photo back on failure. Nothing
     * happens when no "Photo" template exists.
     */
    override fun uploadPhoto(uri: Uri) {
        val photoType: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean> = this.typeMatcher("Photo")
        val prototype = this.prototypes.firstOrNull { detail: CategoryColumnFull -> photoType.invoke(detail) }
        if (prototype != null) {
            val detail = CategoryColumnValue(prototype, locked = false)
            // The local URI is shown until the upload returns. The Uploading state keeps the photo
            // counted as pending until then.
            detail.setValue(uri.toString())
            detail.state = EditingFieldData.ValidationStatus.Uploading
            this.photoDetails.add(detail)
            this.details.add(detail)
            this.rebuildState()
            this.viewModelScope.launch {
                val url: kotlin.String? = try {
                    this@EditViewModel.editService.uploadPhoto(uri, ImageType.GALLERY)
                } catch (e: Exception) {
                    ensureActive()
                    // Rollback: the photo is removed from both lists before the error dialog
                    // appears, so a failed upload leaves no gallery entry.
                    this@EditViewModel.photoDetails.remove(detail)
                    this@EditViewModel.details.remove(detail)
                    this@EditViewModel.rebuildState()
                    var oldValue: EditState
                    var newValue: EditState
                    do {
                        oldValue = this@EditViewModel._state.value
                        newValue = oldValue.copy(dialog = EditState.EditDialog.CouldNotUpload)
                    } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    return@launch
                }
                detail.setValue(url)
                detail.state = EditingFieldData.ValidationStatus.Valid
                this@EditViewModel.rebuildState()
            }
        }
    }

    /**
     * Offers core templates through the selector dialog. A template is listed when its key is not
     * "email" and it is either locked or its timestamp matches no existing detail. An empty result
     * shows the locked dialog.
     */
    override fun onAddCoreDetail() {
        val options = getCorePrototypes()
            .filter { prototype: CategoryColumnFull -> (prototype.key != "email") && (prototype.isLocked || !this.details.any { detail: CategoryColumnValue -> detail.timestamp == prototype.timestamp }) }
            .sortedBy { it.iconResId }
        if (options.isNotEmpty()) {
            var oldValue: EditState
            var newValue: EditState
            do {
                oldValue = this._state.value
                newValue = oldValue.copy(dialog = EditState.EditDialog.DetailSelector(options))
            } while (!this._state.compareAndSet(oldValue, newValue))
        } else {
            this.updateStatus()
        }
    }

    /**
     * Same selection rules as onAddCoreDetail, applied to social templates.
     */
    override fun onAddSocialDetail() {
        val options = getSocialPrototypes()
            .filter { prototype: CategoryColumnFull -> (prototype.key != "email") && (prototype.isLocked || !this.details.any { detail: CategoryColumnValue -> detail.timestamp == prototype.timestamp }) }
            .sortedBy { it.iconResId }
        if (options.isNotEmpty()) {
            var oldValue: EditState
            var newValue: EditState
            do {
                oldValue = this._state.value
                newValue = oldValue.copy(dialog = EditState.EditDialog.DetailSelector(options))
            } while (!this._state.compareAndSet(oldValue, newValue))
        } else {
            this.updateStatus()
        }
    }

    /**
     * Opens the cropper with a fixed aspect ratio: 1 by 1 for the avatar and 3 by 2 for the cover.
     * A GALLERY image, or any other type, throws here.
     */
    override fun onImageSelected(imageType: ImageType, uri: Uri) {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = when (imageType) {
                ImageType.AVATAR -> {
                    oldValue.copy(navigation = EditState.EditNavigation.CropImage(uri, imageType, 1, 1))
                }
                ImageType.COVER -> {
                    oldValue.copy(navigation = EditState.EditNavigation.CropImage(uri, imageType, 3, 2))
                }
                else -> throw UnsupportedOperationException("Image type not supported")
            }
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * Loads the card configuration. A premium card navigates to the not-an-admin screen; otherwise
     * it navigates to the premium offer. Nothing happens before the card is loaded.
     */
    override fun clickedPremiumInfo() {
        val localCard = this.card
        if (localCard != null) {
            this.viewModelScope.launch {
                val config: CardConfig? = this@EditViewModel.editService.loadCard(localCard.itemId)
                var oldValue: EditState
                var newValue: EditState
                if ((config != null) && config.isPremium) {
                    do {
                        oldValue = this@EditViewModel._state.value
                        newValue = oldValue.copy(navigation = EditState.EditNavigation.YourNotAnAdmin)
                    } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                } else {
                    do {
                        oldValue = this@EditViewModel._state.value
                        newValue = oldValue.copy(navigation = EditState.EditNavigation.Premium)
                    } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                }
            }
        }
    }

    override fun onSaveRequested() {
        this.attemptSaveAndFinish()
    }

    override fun clearDetailToEdit() {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(detailToEdit = null)
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * Opens the gallery picker only when a "Photo" template exists. Without one, the locked dialog
     * is shown.
     */
    override fun onAddPhoto() {
        val photoType: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean> = this.typeMatcher("Photo")
        if (this.prototypes.any { detail: CategoryColumnFull -> photoType.invoke(detail) }) {
            // With MAX_DETAILS at 5, four photos still allow a pick. At five, the call does
            // nothing at all: no picker and no dialog.
            if (this.photoDetails.size < MAX_DETAILS) {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this._state.value
                    newValue = oldValue.copy(navigation = EditState.EditNavigation.PickImage(ImageType.GALLERY))
                } while (!this._state.compareAndSet(oldValue, newValue))
            }
        } else {
            this.updateStatus()
        }
    }

    override fun finish() {
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(finished = true)
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * These three helpers differ only in the section filter passed to filterPrototypes.
     */
    private fun getCorePrototypes(): kotlin.collections.List<CategoryColumnFull> {
        return this.filterPrototypes(this.prototypes, this.coreFilter)
    }

    private fun getContactPrototypes(): kotlin.collections.List<CategoryColumnFull> {
        return this.filterPrototypes(this.prototypes, this.contactFilter)
    }

    private fun getSocialPrototypes(): kotlin.collections.List<CategoryColumnFull> {
        return this.filterPrototypes(this.prototypes, this.socialFilter)
    }

    /**
     * Despite its name, it only shows a locked dialog. Creators see which organization locks the
     * field; everyone else gets the generic message.
     */
    private fun updateStatus() {
        val localCard = this.card
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            newValue = oldValue.copy(
                dialog = if ((localCard != null) && localCard.isCreator) {
                    EditState.EditDialog.FieldLockedByOrganization(localCard.organization)
                } else {
                    EditState.EditDialog.FieldLocked
                }
            )
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * Recomputes every derived part of EditState from the mutable fields and lists. Each method
     * that changes a detail or a list calls it afterwards. Dialog, navigation, progress and
     * finished are carried over unchanged.
     */
    private fun rebuildState() {
        // Waits synchronously for the first emitted user info before building the state, so this
        // call blocks its thread until the store emits.
        val currentUserInfo: UserInfo = this.userInfoRepo.observeUserInfo().toBlocking().first()
        val localCard = this.card
        var oldValue: EditState
        var newValue: EditState
        do {
            oldValue = this._state.value
            // Only creator cards show a prompt. A non-admin creator sees the premium prompt, an
            // admin creator sees the dashboard prompt, and the two are never both true.
            val showPremiumPrompt: kotlin.Boolean = (localCard != null) && localCard.isCreator && !currentUserInfo.isAdmin
            val showDashboardPrompt: kotlin.Boolean = (localCard != null) && localCard.isCreator && currentUserInfo.isAdmin
            newValue = oldValue.copy(
                showingPremiumPrompt = showPremiumPrompt,
                showingDashboardPrompt = showDashboardPrompt,
                card = if (localCard != null) localCard.copy(
                    mainTitle = this.coreDetails.firstOrNull { cs: CategoryColumnValue -> cs.url == "MainTitle" }?.currentCosmeticValue,
                    role = this.coreDetails.firstOrNull { cs: CategoryColumnValue -> cs.url == "MainByline" }?.currentCosmeticValue,
                    organization = this.coreDetails.firstOrNull { cs: CategoryColumnValue -> cs.url == "MainByline2" }?.currentCosmeticValue
                ) else null,
                avatar = if (this.avatarDetail != null) {
                    // Images use the internal value, a URI or URL, while list rows use the
                    // cosmetic value shown to the user.
                    EditState.Image(this.avatarDetail!!.currentInternalValue, !this.avatarDetail!!.isValueLocked())
                } else {
                    null
                },
                cover = if (this.coverDetail != null) {
                    EditState.Image(this.coverDetail!!.currentInternalValue, !this.coverDetail!!.isValueLocked())
                } else {
                    null
                },
                basicDetails = EditState.ListSection(
                    fromResource(ResourceIdsPrimary.basicDetailsTitle),
                    this.coreDetails.map { detail -> EditState.ListSection.ListDetail(detail.currentCosmeticValue, !detail.isValueLocked(), detail.errorMessage, detail) },
                    getCorePrototypes().isNotEmpty()
                ),
                contactDetails = EditState.ListSection(
                    fromResource(ResourceIdsPrimary.contactDetailsTitle),
                    this.contactDetails.map { detail -> EditState.ListSection.ListDetail(detail.currentCosmeticValue, !detail.isValueLocked(), detail.errorMessage, detail) },
                    getContactPrototypes().isNotEmpty()
                ),
                socialDetails = EditState.ListSection(
                    fromResource(ResourceIdsPrimary.socialDetailsTitle),
                    this.socialDetails.map { detail -> EditState.ListSection.ListDetail(detail.currentCosmeticValue, !detail.isValueLocked(), detail.errorMessage, detail) },
                    getSocialPrototypes().isNotEmpty()
                ),
                galleryDetails = EditState.GallerySection(
                    fromResource(ResourceIdsPrimary.galleryTitle),
                    this.photoDetails.map { detail -> EditState.GallerySection.GalleryDetail(detail.currentInternalValue, !detail.isValueLocked(), detail) },
                    this.prototypes.any(this.typeMatcher("Photo")),
                    this.photoDetails.size >= MAX_DETAILS
                )
            )
        } while (!this._state.compareAndSet(oldValue, newValue))
    }

    /**
     * Shows the local URI first, then uploads it. The state stays Uploading until the URL arrives,
     * so hasPendingUpload and onDetailDiscarded can act on the upload meanwhile.
     */
    private fun uploadImage(detail: CategoryColumnValue, imageType: ImageType, uri: Uri) {
        detail.setValue(uri.toString())
        detail.state = EditingFieldData.ValidationStatus.Uploading
        this.viewModelScope.launch {
            try {
                val url: kotlin.String? = this@EditViewModel.editService.uploadPhoto(uri, imageType)
                // Skip if the image was discarded while it was uploading
                if (detail.state == EditingFieldData.ValidationStatus.Uploading) {
                    detail.setValue(url)
                    detail.state = EditingFieldData.ValidationStatus.Valid
                    this@EditViewModel.rebuildState()
                }
            } catch (e: ApiException) {
                AppLogger.errorWithException("Could not upload image", e)
                detail.resetValues()
                this@EditViewModel.rebuildState()
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(dialog = EditState.EditDialog.CouldNotUpload)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
            }
        }
    }

    /**
     * Shared by the Save, Done and save-request actions. Pending details are validated and saved
     * first. The screen then either finishes, asks for sign-in, or adds a new creator card to
     * contacts first.
     */
    private fun attemptSaveAndFinish() {
        val localCard = this.card ?: return
        this.viewModelScope.launch {
            // The save request runs only when at least one detail reports needsValidating().
            // Otherwise the code goes straight to the finishing logic below.
            if (this@EditViewModel.hasPendingUpload(this@EditViewModel.details)) {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(showingProgress = true)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                val saveResult = try {
                    // ensureDetailsAreValid may throw InvalidDetailException or
                    // UploadingException. These are mapped below to focusing the bad field or to
                    // the upload error dialog. Any other failure shows CouldNotSave.
                    val toSave = this@EditViewModel.editService.ensureDetailsAreValid(this@EditViewModel.details)
                    this@EditViewModel.editService.saveDetails(localCard.itemId, toSave)
                } catch (e: Exception) {
                    ensureActive()
                    // Rebuilt before the dialog appears, so the screen shows any detail states
                    // changed during the attempt.
                    this@EditViewModel.rebuildState()
                    do {
                        oldValue = this@EditViewModel._state.value
                        newValue = oldValue.copy(showingProgress = false)
                    } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    if (e is InvalidDetailException) {
                        do {
                            oldValue = this@EditViewModel._state.value
                            newValue = oldValue.copy(detailToEdit = e.detail, dialog = EditState.EditDialog.InvalidDetail)
                        } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    } else if (e is UploadingException) {
                        do {
                            oldValue = this@EditViewModel._state.value
                            newValue = oldValue.copy(dialog = EditState.EditDialog.ImageUploadingError)
                        } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    } else {
                        do {
                            oldValue = this@EditViewModel._state.value
                            newValue = oldValue.copy(dialog = EditState.EditDialog.CouldNotSave)
                        } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    }
                    return@launch
                }
                // The server's reply replaces all local lists, so the values shown afterwards are
                // exactly the saved ones.
                this@EditViewModel.applyEditingData(saveResult.editingData)
                // The screen stays open so the user sees the email notice. Finishing is skipped
                // for this save.
                if (saveResult.emailChangeNeedsAuthorization) {
                    do {
                        oldValue = this@EditViewModel._state.value
                        newValue = oldValue.copy(showingProgress = false, dialog = EditState.EditDialog.EmailChangeNotification)
                    } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    return@launch
                }
            }
            // A card that is not the user's own, or one with a nonzero createdTime, finishes now.
            // Only a creator card with createdTime 0L continues.
            if (!localCard.isCreator || (localCard.createdTime != 0L)) {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(showingProgress = false, finished = true)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                return@launch
            }
            val currentUser = this@EditViewModel.userManager.currentUser
            // An anonymous user must sign in before the new card can be added. Nothing is stored
            // for that case here.
            if (currentUser.isAnonymous) {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(showingProgress = false, navigation = EditState.EditNavigation.SignIn)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
            } else {
                var oldValue: EditState
                var newValue: EditState
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(showingProgress = true)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                val editingData: EditingData = try {
                    // Uses itemHash rather than itemId. Only ApiException is handled here, and it
                    // shows CouldNotSave.
                    this@EditViewModel.editService.addCardToContacts(localCard.itemHash)
                } catch (e: ApiException) {
                    do {
                        oldValue = this@EditViewModel._state.value
                        newValue = oldValue.copy(showingProgress = false, dialog = EditState.EditDialog.CouldNotSave)
                    } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
                    return@launch
                }
                this@EditViewModel.applyEditingData(editingData)
                do {
                    oldValue = this@EditViewModel._state.value
                    newValue = oldValue.copy(showingProgress = false, finished = true)
                } while (!this@EditViewModel._state.compareAndSet(oldValue, newValue))
            }
        }
    }

    /**
     * Clears the value and marks it valid so it no longer counts as pending. It removes the detail
     * from photoDetails only: core, contact and social rows stay in their sections and in details
     * as empty rows.
     */
    private fun removeDetail(detail: CategoryColumnValue) {
        detail.currentCosmeticValue = null
        detail.currentInternalValue = null
        detail.state = EditingFieldData.ValidationStatus.Valid
        this.photoDetails.remove(detail)
        this.rebuildState()
    }

    /**
     * Replaces every local field from one server response. The order matters: prototypes must be
     * set before findDetail and mergeDetails use them, and details is rebuilt last from the new
     * groups.
     */
    private fun applyEditingData(editingData: EditingData) {
        this.card = editingData.card
        this.prototypes = editingData.getPrototypes()
        val apiDetails = editingData.details
        this.avatarDetail = this.findDetail(apiDetails, this.prototypes, this.typeMatcher("MainIconPath"))
        this.coverDetail = this.findDetail(apiDetails, this.prototypes, this.typeMatcher("Banner"))
        this.coreDetails = this.mergeDetails(apiDetails, this.prototypes, this.coreFilter)
        this.contactDetails = this.mergeDetails(apiDetails, this.prototypes, this.contactFilter)
        this.socialDetails = this.mergeDetails(apiDetails, this.prototypes, this.socialFilter)
        this.photoDetails = this.filterPhotos(apiDetails)
        // Avatar and cover are added only when present, so details can start with any of the
        // section lists.
        val allDetails = LinkedList<CategoryColumnValue>()
        this.avatarDetail?.let { allDetails.add(it) }
        this.coverDetail?.let { allDetails.add(it) }
        allDetails.addAll(this.coreDetails)
        allDetails.addAll(this.contactDetails)
        allDetails.addAll(this.socialDetails)
        allDetails.addAll(this.photoDetails)
        this.details = allDetails
        this.rebuildState()
    }

    /**
     * True when any detail reports needsValidating(). It decides both the discard confirmation in
     * close and whether attemptSaveAndFinish saves.
     */
    private fun hasPendingUpload(list: kotlin.collections.Collection<CategoryColumnValue>): kotlin.Boolean {
        return list.any { detail: CategoryColumnValue -> detail.needsValidating() }
    }

    /**
     * Keeps only loaded values whose url is "Photo". Unlike the other sections, it adds no empty
     * placeholders from templates.
     */
    private fun filterPhotos(column: kotlin.collections.List<CategoryColumnValue>): kotlin.collections.MutableList<CategoryColumnValue> {
        return column
            .filter { detail: CategoryColumnValue -> detail.url == "Photo" }
            .toMutableList()
    }

    /**
     * Prefers a loaded value of the given type. Otherwise it builds an empty unlocked value from
     * the first matching template. It returns null when neither list has a match or prototypes is
     * null.
     */
    private fun findDetail(list: kotlin.collections.Collection<CategoryColumnValue>, prototypes: kotlin.collections.Collection<CategoryColumnFull>?, type: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean>): CategoryColumnValue? {
        val detail = list.firstOrNull { detail -> type.invoke(detail) }
        if (detail != null) {
            return detail
        }
        return prototypes?.firstOrNull { prototype -> type.invoke(prototype) }?.run { CategoryColumnValue(this, locked = false) }
    }

    /**
     * Starts from the loaded values matching the filter, then adds an empty value for each visible
     * matching template whose timestamp no loaded value shares, and sorts everything by order. For
     * example, a loaded title with order 2 and a visible, unused byline template with order 1 give
     * byline first, then title.
     */
    private fun mergeDetails(list: kotlin.collections.Collection<CategoryColumnValue>, prototypes: kotlin.collections.Collection<CategoryColumnFull>, filter: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean>): kotlin.collections.List<CategoryColumnValue> {
        val usedDetails: kotlin.collections.MutableList<CategoryColumnValue> = list.filter(filter).toMutableList()
        prototypes
            .filter(filter)
            .filter { it.isVisible }
            .forEach { prototype ->
                val isAlreadyUsed = usedDetails.any { detail -> detail.timestamp == prototype.timestamp }
                if (!isAlreadyUsed) {
                    usedDetails.add(CategoryColumnValue(prototype, locked = false))
                }
            }
        return usedDetails.sortedBy { it.order }
    }

    /**
     * A template passes when it matches the filter, its key is not "email", and it is either
     * locked or its timestamp matches no entry in details. For example, an unlocked template
     * already in use is hidden, while a locked one is always kept. Results are sorted by
     * iconResId.
     */
    private fun filterPrototypes(prototypes: kotlin.collections.Collection<CategoryColumnFull>, filter: Function1<@ParameterName(name = "detail") ShareItem, kotlin.Boolean>): kotlin.collections.List<CategoryColumnFull> {
        return prototypes
            .filter(filter)
            .filter { detail -> (detail.key != "email") && (detail.isLocked || !this.details.any { value -> value.timestamp == detail.timestamp }) }
            .sortedBy { it.iconResId }
    }

    companion object {
        /**
         * Gallery limit: onAddPhoto stops opening the picker at this many photos, and rebuildState
         * reports the gallery as full.
         */
        private const val MAX_DETAILS = 5
    }
}
