/*
 * Drives a card-editing screen. It loads a card's editable details and splits them into avatar,
 * cover, title, contact, social and photo sections. It tracks edits, image uploads and server-side
 * validation, and saves changes back through EditService. Every section list holds the same
 * EditableDetail objects as allDetails, so edits made through a section reach the pending-change
 * check and the save. originalDetails holds prototypes that are only ever copied into the lists.
 * Asynchronous results are observed on the Android main thread and end by calling refreshView,
 * which redraws everything from this shared state.
 */
package com.alviRel.haystack.ui.edit

import android.net.Uri
import android.text.TextUtils
import com.alviRel.haystack.common.ImageType
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.data.EditingFieldData.State
import com.alviRel.haystack.data.UserInfoRepo
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.data.ValidatingValue
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.CombinedEditableDetail
import com.alviRel.haystack.model.Detail
import com.alviRel.haystack.model.DetailMetaData
import com.alviRel.haystack.model.EditableDetail
import com.alviRel.haystack.model.UserInfo
import com.alviRel.haystack.model.UserToken
import com.alviRel.haystack.services.EditService
import com.alviRel.haystack.services.UserService
import com.alviRel.haystack.utils.Logger
import java.util.Collections
import java.util.LinkedList
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.exceptions.Exceptions
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * Keeps all screen state itself, so a view can be attached or replaced at any time through
 * attachView and is filled from the fields below.
 */
class EditPresenter(
        private val editService: EditService,
        private val analytics: EditAnalytics,
        private val userManager: UserManager,
        private val userService: UserService,
        private val userInfoRepo: UserInfoRepo
) : EditContract.UserActionListener {
    /**
     * Current card, set by applyEditingData; methods that need it return early while it is null.
     */
    private var card: Card? = null
    /**
     * List of every detail shown in any section; the pending-change check, validation and saving
     * all run over it, so anything added to a section is also added here.
     */
    private var allDetails: MutableList<EditableDetail> = mutableListOf()
    private var photoDetails: MutableList<EditableDetail> = mutableListOf()
    private var contactDetails: MutableList<EditableDetail> = mutableListOf()
    private var socialDetails: MutableList<EditableDetail> = mutableListOf()
    private var titleDetails: List<EditableDetail> = emptyList()
    private var otherDetails: List<EditableDetail> = emptyList()
    private var coverDetail: EditableDetail? = null
    private var avatarDetail: EditableDetail? = null
    /**
     * Prototype details from the editing data. New entries are created as copies of these, and
     * lock checks for whole sections (photo, contact, social) read from here rather than from the
     * live lists.
     */
    private var originalDetails: List<EditableDetail> = emptyList()
    /**
     * Set when a save round with pending changes starts; the last branch of saveCard reads it to
     * report a save instead of a plain finish.
     */
    private var saving: Boolean = false
    /**
     * Loading flag; as a BehaviorSubject it keeps its latest value, so refreshView can read it
     * directly and new subscribers receive the current state.
     */
    private val progressSubject = BehaviorSubject.create(false)
    /**
     * Holds the latest card, starting as null; refreshView and openCardScreen read it with
     * toBlocking().first(), which returns without waiting because a BehaviorSubject replays its
     * current value.
     */
    private val cardSubject = BehaviorSubject.create<Card>(null)
    /**
     * Placeholder view until attachView supplies a real one, so view calls need no null check.
     */
    private var view = EditContract.View.NONE

    init {
        // Each progress change, including the initial false replayed on subscription, is forwarded
        // to onProgressChanged.
        progressSubject.subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::onProgressChanged)
    }

    /**
     * Prefers an existing detail that matches. Only when none does, it returns a copy of the first
     * matching prototype, so prototypes are never edited in place. Returns null when neither list
     * matches or when prototypes is null and nothing existing matches.
     */
    private fun findFirstDetail(details: Collection<EditableDetail>, prototypes: Collection<EditableDetail>?,
                                predicate: (EditableDetail) -> Boolean): EditableDetail? {
        val detail = details.firstOrNull(predicate)
        return detail ?: prototypes?.firstOrNull(predicate)?.copy()
    }


    private fun filterPhotos(details: List<EditableDetail>): MutableList<EditableDetail> =
            details.filter { it.markup == "Photo" }.toMutableList()

    /**
     * Keeps skype, twitter and linkedin types plus details named vcFacebookUrl or vcLinkedIn,
     * sorted by their natural order. It is generic so it serves both EditableDetail lists and the
     * plain Detail list in onDetailsReordered.
     */
    private fun <T : DetailMetaData> filterSocialLinks(details: List<T>): MutableList<T> =
            details.filter {
                it.type in setOf("skype", "twitter", "linkedin") || it.name == "vcFacebookUrl" || it.name == "vcLinkedIn"
            }.toMutableList().apply { sort() }

    /**
     * Starts from the existing social details and adds prototype copies for skype, vcFacebookUrl,
     * twitter and vcLinkedIn when missing. The final sort moves the added copies into their
     * ordered place. A slot with no matching prototype stays absent.
     */
    private fun buildSocialDetails(details: List<EditableDetail>, prototypes: Collection<EditableDetail>): List<EditableDetail> =
            filterSocialLinks(details).apply {
                addPrototypeIfMissing(this, prototypes, byType("skype"))
                addPrototypeIfMissing(this, prototypes, byName("vcFacebookUrl"))
                addPrototypeIfMissing(this, prototypes, byType("twitter"))
                addPrototypeIfMissing(this, prototypes, byName("vcLinkedIn"))
                sort()
            }

    /**
     * Closes the dialog opened by onLoadCard before handing the token to the view.
     */
    private fun onAccessTokenReceived(token: UserToken) {
        view.showConfirmDialog(false, null)
        view.showUser(token)
    }

    /**
     * Logs the error and closes the same dialog, then passes null to the view in place of a token.
     */
    private fun onAccessTokenError(e: Throwable) {
        Logger.errorWithThrowable("Could not retrieve access token for opening admin dashboard", e)
        view.showConfirmDialog(false, null)
        view.showUser(null)
    }

    /**
     * True as soon as one detail reports a modification; an empty collection gives false.
     */
    private fun hasPendingChanges(details: Collection<EditableDetail>): Boolean =
            details.any { it.isModified }

    /**
     * Applies an incoming value to the existing detail in its column and returns whether it did. A
     * combined detail matches when the column is one of its selectedIds; a plain detail needs the
     * same categoryColumn. Null input, no match or a locked match return false and change nothing.
     * After the update, onDetailRemoved starts server validation when the detail's state asks for
     * it.
     */
    private fun updateDetail(newValue: Detail?): Boolean {
        if (newValue == null) {
            return false
        }
        val detail = allDetails.firstOrNull {
            if (it is CombinedEditableDetail) {
                it.selectedIds.contains(newValue.categoryColumn)
            } else {
                it.categoryColumn == newValue.categoryColumn
            }
        }
        if (detail == null || detail.isLocked) {
            return false
        }
        detail.updateFrom(newValue)
        onDetailRemoved(detail)
        return true

    }

    private fun fetchLinkedInProfile(detail: EditableDetail, authCode: String) {
        // Without a card there is nothing to import into, so the call is skipped.
        val card = card ?: return
        progressSubject.onNext(true)
        editService.importLinkedInProfile(card, authCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fetchedLinkedInResult ->
                    val profileUrl = fetchedLinkedInResult.profileUrl
                    val details = fetchedLinkedInResult.details
                    progressSubject.onNext(false)
                    // Wraps the returned profile URL, as both cosmetic and internal value, in a
                    // Detail that copies the tapped detail's metadata, so it lands back in the
                    // same column.
                    val newDetail = Detail(profileUrl, profileUrl, detail.categoryColumn,
                            detail.iconPath, detail.title, detail.label, detail.markup, detail.type,
                            detail.name, detail.order)
                    // Collects the columns the user may fill, from the prototypes. A combined
                    // detail adds every visible option's column, then drops its own column when
                    // locked; a plain detail adds its column only when unlocked.
                    val unlockedColumnIds = mutableSetOf<Long>()
                    for (d in originalDetails) {
                        if (d is CombinedEditableDetail) {
                            for (option in d.visibleOptions) {
                                unlockedColumnIds.add(option.categoryColumnId)
                            }
                            if (d.isLocked) {
                                unlockedColumnIds.remove(d.categoryColumn)
                            }
                        } else if (d.isUnlocked) {
                            unlockedColumnIds.add(d.categoryColumn)
                        }

                    }
                    val emailDetail = allDetails.firstOrNull(byType("email"))
                    // Keeps imported details in an unlocked column and skips email ones when an
                    // email detail already exists. It also skips exact copies of an existing
                    // detail (same column, cosmetic and internal value). Example: an import of an
                    // email and a phone in unlocked column 12 leaves only the phone, given an
                    // email is present and column 12 holds no equal phone.
                    val availableDetails = details
                            .filter { unlockedColumnIds.contains(it.categoryColumn) && !(emailDetail != null && it.type == "email") }
                            .filter { detail -> allDetails.none { it.categoryColumn == detail.categoryColumn && it.cosmeticValue == detail.cosmeticValue && it.internalValue == detail.internalValue } }
                    // With nothing else to offer, only the profile URL is applied; otherwise the
                    // view lets the user choose among the extra details alongside it.
                    if (availableDetails.isEmpty()) {
                        updateDetail(newDetail)
                    } else {
                        view.showDetailPicker(newDetail, availableDetails)
                    }
                    refreshView()
                }, { e ->
                    progressSubject.onNext(false)
                    view.showSaveError(e)
                })
    }

    /**
     * Replaces all screen state from freshly loaded or saved data. The card goes into cardSubject
     * first because refreshView reads it from there.
     */
    private fun applyEditingData(editingData: EditingData) {
        card = editingData.card
        cardSubject.onNext(card)
        originalDetails = editingData.prototypeEditableDetails
        editingData.apply {
            // Avatar and cover come from an existing detail or a prototype copy, so an empty slot
            // still appears while a matching prototype exists.
            avatarDetail = findFirstDetail(editableDetails, originalDetails, byMarkup("MainIconPath"))
            coverDetail = findFirstDetail(editableDetails, originalDetails, byMarkup("Banner"))
            titleDetails = buildTitleDetails(editableDetails, originalDetails)
            contactDetails = buildContactDetails(editableDetails, originalDetails)
            socialDetails = buildSocialDetails(editableDetails, originalDetails)
                    .toMutableList()
            photoDetails = filterPhotos(editableDetails)
            otherDetails = buildOtherDetails(editableDetails, originalDetails)
            // allDetails is rebuilt as a new list from every section before the filters below.
            // Locked empty contact and social entries therefore stay in allDetails for change
            // checks and saving while being hidden from their sections.
            allDetails = LinkedList()
            avatarDetail?.let { allDetails.add(it) }
            coverDetail?.let { allDetails.add(it) }
            allDetails.addAll(titleDetails)
            allDetails.addAll(contactDetails)
            allDetails.addAll(socialDetails)
            allDetails.addAll(photoDetails)
            allDetails.addAll(otherDetails)
            // Shows only entries the user can edit or that already hold a value; for example, a
            // locked empty fax entry is dropped and a locked filled one is kept.
            contactDetails = contactDetails.filter(unlockedOrNotEmptyPredicate)
                    .toMutableList()
            socialDetails = socialDetails.filter(unlockedOrNotEmptyPredicate)
                    .toMutableList()
        }
        refreshView()
    }

    private fun buildOtherDetails(details: List<EditableDetail>, prototypeDetails: Collection<EditableDetail>): List<EditableDetail> {
        return emptyList()
    }

    /**
     * For a card the user created, the view gets a message with the card's organization; otherwise
     * the screen closes. Used when a locked detail or slot is selected and when there is nothing
     * to pick.
     */
    private fun openCardScreen() {
        val card = cardSubject.toBlocking().first() as Card
        if (card.isCreator) {
            view.showMessage(card.organization)
        } else {
            view.closeScreen()
        }
    }

    /**
     * Uses the same column matching as updateDetail but only fills a detail that is unlocked and
     * still empty. Returning false lets addDetailFromValue create a new entry instead.
     */
    private fun updateUnlockedDetail(newValue: Detail?): Boolean {
        if (newValue == null) {
            return false
        }
        val detail = allDetails.firstOrNull {
            if (it is CombinedEditableDetail) {
                it.selectedIds.contains(newValue.categoryColumn)
            } else {
                it.categoryColumn == newValue.categoryColumn
            }
        }
        if (detail == null || detail.isLocked || !detail.isEmpty) {
            return false
        }
        detail.updateFrom(newValue)
        onDetailRemoved(detail)
        return true
    }

    /**
     * Pushes the whole state to the view. It first waits until the user info repository emits a
     * value, so it only returns once user info is available.
     */
    private fun refreshView() {
        val userInfo = userInfoRepo.observeUserInfo().toBlocking().first() as UserInfo
        val card = cardSubject.toBlocking().first() as Card?
        if (card != null) {
            view.showCard(card)
        }
        view.apply {
            // Saving is offered only to an admin who created the card, and a creator who is not an
            // admin gets the second editable mode. Without a card both are off.
            setSaveEnabled(card != null && card.isCreator && userInfo.isAdmin)
            setEditable2(card != null && card.isCreator && !userInfo.isAdmin)
            setAvatarVisible(progressSubject.getValue())
            showDetails(titleDetails)
            showLockedDetails(contactDetails,
                    filterContactDetails(originalDetails).firstOrNull(unlockedPredicate) != null)
            showSocialDetails(socialDetails)
            val photoDetail = originalDetails.firstOrNull(byMarkup("Photo"))
            // Photos are editable only when a photo prototype exists and is unlocked; a missing
            // one compares as null, not false. The last flag marks the limit, reached at five
            // photos.
            showDetailsEditable(photoDetails,
                    photoDetail?.isLocked == false, photoDetails.size >= 5)
            showDetailsList(otherDetails)
            setAvatarDetail(avatarDetail)
            showCover(coverDetail)
        }
    }

    private fun uploadImage(detail: EditableDetail, imageType: ImageType, imagePath: Uri) {
        // Shows the local image at once by storing its URI as the value and marking the detail
        // Uploading. That state also makes validateDetails refuse to save until the upload ends.
        detail.setValue(imagePath.toString())
        detail.setState(State.Uploading)
        editService.uploadImage(imagePath, imageType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageUrl ->
                    analytics.trackImageUploaded(imageType)
                    // The URL is applied only if the detail is still Uploading. If the user
                    // cleared or edited it meanwhile (both set Valid), the late result is dropped.
                    if (detail.state == State.Uploading) {
                        detail.setValue(imageUrl)
                        detail.setState(State.Valid)
                        refreshView()
                    }
                }, { throwable ->
                    Logger.errorWithThrowable("Could not upload image", throwable)
                    // A failed upload restores the detail through revert and hides the loading UI.
                    detail.revert()
                    refreshView()
                    view.hideLoading()
                })
    }

    /**
     * Adds a copy of the first matching prototype only when no detail in the collection matches;
     * if no prototype matches either, the collection is left as is.
     */
    private fun addPrototypeIfMissing(details: MutableCollection<EditableDetail>,
                                      prototypes: Collection<EditableDetail>, predicate: (EditableDetail) -> Boolean) {
        val found = details.firstOrNull(predicate)
        if (found == null) {
            val prototype = prototypes.firstOrNull(predicate)
            prototype?.let { details.add(it.copy()) }
        }
    }

    /**
     * Merges one incoming contact value. First it fills an empty unlocked detail in the same
     * column. Failing that, a value whose column and cosmetic value already exist is ignored.
     * Otherwise a new entry is copied from an unlocked prototype of that column. Example: a second
     * phone number for a column whose only detail is already filled with another number becomes a
     * new copy in both the section and allDetails.
     */
    private fun addDetailFromValue(value: Detail?, collection: MutableCollection<EditableDetail>) {
        if (value == null) return
        if (updateUnlockedDetail(value)) {
            return
        }
        val found = collection.firstOrNull { it.categoryColumn == value.categoryColumn && value.cosmeticValue == it.cosmeticValue }
        if (found != null) {
            return
        }
        val prototype = originalDetails.firstOrNull { it.categoryColumn == value.categoryColumn }
        if (prototype == null || prototype.isLocked) {
            return
        }
        val copy = prototype.copy()
        copy.updateFrom(value)
        collection.add(copy)
        allDetails.add(copy)
        // Starts validation of the new entry when its state asks for it.
        onDetailRemoved(copy)

    }

    /**
     * Save loop. With pending changes it validates and saves, applies the returned data and calls
     * itself again. With none, it either creates a card that was not yet created or finishes the
     * edit. onLoad, onSaveRequested and the post-authorization cover click all enter here.
     */
    private fun saveCard() {
        val card = card ?: return
        if (hasPendingChanges(allDetails)) {
            progressSubject.onNext(true)
            saving = true
            // Validation comes first, so an invalid detail or an unfinished upload stops the round
            // before saveDetails is called.
            validateDetails(allDetails)
                    .flatMap { editService.saveDetails(card.itemId, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ saveResult ->
                        applyEditingData(saveResult.editingDataValue)
                        // When the server reports authorization pending, the next round waits for
                        // one cover click; otherwise it runs at once on the newly applied data.
                        if (saveResult.isAuthorizationPending) {
                            view.coverClicks().take(1).subscribe { onSavedDetailsReady() }
                        } else {
                            saveCard()
                        }
                    }, { e ->
                        refreshView()
                        progressSubject.onNext(false)
                        // An invalid detail is passed to the view using the detail carried by the
                        // exception; other errors get their own view handling.
                        if (e is InvalidDetailsException) {
                            analytics.trackSaveFailed()
                            view.showSaving()
                            view.removeDetail(e.detail)
                        } else if (e is ImageUploadingException) {
                            view.dismissDialog()
                        } else {
                            view.hideKeyboard()
                        }
                    })
        } else if (card.isCreator && card.createdTime == 0L) {
            if (userManager.getCurrentUser().isAnonymous) {
                progressSubject.onNext(false)
                view.onLoadComplete()
            } else {
                progressSubject.onNext(true)
                editService.createCardForEditing(card.itemHash)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { data ->
                                    applyEditingData(data)
                                    saveCard()
                                },
                                { throwable ->
                                    Logger.errorWithThrowable("Could not create card for editing", throwable)
                                    progressSubject.onNext(false)
                                    view.hideKeyboard()
                                    view.showSaveError(throwable)
                                }
                        )
            }
        } else {
            // Nothing is left to save, and the saving flag picks between the saved and the done
            // analytics event.
            if (saving) {
                analytics.trackEditSaved()
            } else {
                analytics.trackEditDone()
            }
            progressSubject.onNext(false)
            view.finishEdit()
        }
    }

    fun getAnalytics() = analytics;

    private fun onSavedDetailsReady() {
        saveCard()
    }

    private fun onCategoryColumnsSaved() {
        view.finishEdit()
    }

    /**
     * Picks title, byline and second byline values from plain Details, sorted, for
     * onDetailsReordered.
     */
    private fun filterMainDetails(details: Collection<Detail>) =
            details.filter {
                it.markup == "MainTitle" ||
                        it.markup == "MainByline" ||
                        it.markup == "MainByline2"
            }.toMutableList()
                    .apply { sort() }

    /**
     * Builds up to three entries, one each for MainTitle, MainByline and MainByline2, from
     * existing details or prototype copies. Missing ones are left out and the rest are sorted.
     */
    private fun buildTitleDetails(details: Collection<EditableDetail>, prototypeDetails: List<EditableDetail>): List<EditableDetail> {
        val name = findFirstDetail(details, prototypeDetails, byMarkup("MainTitle"))
        val title = findFirstDetail(details, prototypeDetails, byMarkup("MainByline"))
        val company = findFirstDetail(details, prototypeDetails, byMarkup("MainByline2"))
        val sortedDetails = ArrayList<EditableDetail>()
        if (name != null) {
            sortedDetails.add(name)
        }
        if (title != null) {
            sortedDetails.add(title)
        }
        if (company != null) {
            sortedDetails.add(company)
        }
        Collections.sort(sortedDetails)
        return sortedDetails
    }

    /**
     * Contact fields are matched by a fixed set of names or by the email and address types, then
     * sorted.
     */
    private fun <T : DetailMetaData> filterContactDetails(details: Collection<T>): MutableList<T> =
            details.filter {
                it.name in setOf("vcPhoneNumber1", "vcMobileNumber1", "vcFaxNumber", "vcAddressText",
                        "vcWebAddress", "vcCalendar", "vcCoupon", "vcSpecials", "vcDocumentPdf",
                        "vcDocumentBrochure")
                        || it.type in setOf("email", "address")
            }
                    .toMutableList()
                    .apply { sort() }

    /**
     * Fills gaps with prototype copies for email, vcMobileNumber1, vcPhoneNumber1, vcAddress and
     * vcWebAddress, then re-sorts so they take their ordered place.
     */
    private fun buildContactDetails(details: List<EditableDetail>, prototypes: Collection<EditableDetail>): MutableList<EditableDetail> {
        val result = filterContactDetails(details)
        result.apply {
            addPrototypeIfMissing(this, prototypes, byType("email"))
            addPrototypeIfMissing(this, prototypes, byName("vcMobileNumber1"))
            addPrototypeIfMissing(this, prototypes, byName("vcPhoneNumber1"))
            addPrototypeIfMissing(this, prototypes, byName("vcAddress"))
            addPrototypeIfMissing(this, prototypes, byName("vcWebAddress"))
            sort()
        }
        return result
    }

    /**
     * Only linkedin details can take an auth code; any other type throws
     * UnsupportedOperationException.
     */
    override fun onDetailValueChanged(detail: EditableDetail, authCode: String) {
        if ("linkedin" != detail.type) {
            throw UnsupportedOperationException(
                    "Detail of type" + detail.type + " cannot be authenticated")
        }
        fetchLinkedInProfile(detail, authCode)
    }

    /**
     * Avatar and cover go to cropping, each with its own pair of values; any other type, such as
     * GALLERY, throws.
     */
    override fun onImageSelected(imageType: ImageType, uri: Uri) {
        when (imageType) {
            ImageType.AVATAR -> view.showImageCrop(uri, imageType, 1, 1)
            ImageType.COVER -> view.showImageCrop(uri, imageType, 3, 2)
            else -> throw UnsupportedOperationException("Image type not supported")
        }
    }

    /**
     * Fetches the user's card config. A premium config leads to showNoChanges; anything else,
     * including null, leads to the loading indicator.
     */
    override fun onDiscardChanges() {
        val card = card
        if (card != null) {
            editService.getUserCardConfig(card.itemId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ card ->
                        if (card != null && card.isPremium) {
                            view.showNoChanges()
                        } else {
                            view.showLoadingIndicator()
                        }
                    })
        }
    }

    /**
     * Starts server validation for a detail in state NeedsValidating and does nothing otherwise.
     * The cosmetic value is captured first, so a result arriving after the user changed the value
     * is ignored.
     */
    override fun onDetailRemoved(detail: EditableDetail) {
        if (detail.state == State.NeedsValidating) {
            val cosmeticValue = detail.cosmeticValue
            editService.validateValue(validatingValueMapper(detail))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ validatedValue ->
                        run {
                            if (!TextUtils.equals(detail.cosmeticValue, cosmeticValue)) {
                                return@subscribe
                            }
                            if (validatedValue.isSuccess) {
                                detail.setCurrentCosmeticValue(validatedValue.cosmeticValue)
                                detail.setCurrentInternalValue(validatedValue.value)
                                detail.setState(State.Valid)
                            } else {
                                detail.setState(State.Invalid)
                                detail.setErrorMessage(validatedValue.message)
                            }
                            refreshView()
                        }
                    }, { this.logValidationError(it) })
        }
    }
    /**
     * Builds the request from the detail's column and both of its values, with 0 as the second
     * argument.
     */
    private val validatingValueMapper = { editableDetail: EditableDetail -> ValidatingValue(editableDetail.categoryColumn, 0, editableDetail.internalValue, editableDetail.cosmeticValue) }

    /**
     * Validates every NeedsValidating detail on the server, retrying a failed request once, and
     * ignores results whose value changed meanwhile. flatMap subscribes to all validations
     * together, so the collected list may not keep input order. Any Invalid detail then fails the
     * chain with InvalidDetailsException, even if an uploading detail comes first, since the loop
     * only returns early on Invalid. Otherwise any Uploading detail fails it with
     * ImageUploadingException, and otherwise the list is emitted for saving.
     */
    private fun validateDetails(details: List<EditableDetail>): Single<List<EditableDetail>> =
            Observable.from(details)
                    .flatMap { detail ->
                        if (detail.state == State.NeedsValidating) {
                            val cosmeticValue = detail.cosmeticValue
                            editService.validateValue(validatingValueMapper(detail))
                                    .map { validatedValue ->
                                        if (!TextUtils.equals(detail.cosmeticValue, cosmeticValue)) {
                                            return@map detail
                                        }
                                        if (validatedValue.isSuccess) {
                                            detail.setCurrentCosmeticValue(validatedValue.cosmeticValue)
                                            detail.setCurrentInternalValue(validatedValue.value)
                                            detail.setState(State.Valid)
                                        } else {
                                            detail.setState(State.Invalid)
                                            detail.setErrorMessage(validatedValue.message)
                                        }
                                        return@map detail
                                    }
                                    .retry(1)
                                    .toObservable()
                        } else {
                            Observable.just(detail)
                        }
                    }
                    .toList()
                    .toSingle()
                    .flatMap { validatedDetails ->
                        var hasUploadingImages = false
                        for (detail in validatedDetails) {
                            if (detail.state == State.Invalid) {
                                return@flatMap Single.error(InvalidDetailsException(detail))
                            } else if (detail.state == State.Uploading) {
                                hasUploadingImages = true
                            }
                        }
                        if (hasUploadingImages) {
                            return@flatMap Single.error(ImageUploadingException())
                        } else {
                            return@flatMap Single.just(validatedDetails)
                        }
                    }
                    .subscribeOn(Schedulers.io())

    private fun logValidationError(throwable: Throwable) {
        Logger.errorWithThrowable("Validation", throwable)
    }

    private val unlockedPredicate = { it: EditableDetail -> !it.isLocked }

    /**
     * Keeps a detail the user can edit or one that already holds a value.
     */
    private val unlockedOrNotEmptyPredicate =
            { it: EditableDetail -> !it.isLocked || !it.isEmpty }

    /**
     * A manual edit drops the current values set by validation or import and marks the detail
     * Valid.
     */
    override fun onDetailEdited(detail: EditableDetail) {
        detail.setCurrentCosmeticValue(null)
        detail.setCurrentInternalValue(null)
        detail.setState(State.Valid)
        refreshView()
    }

    /**
     * Loading runs the save loop, which with no pending changes either creates a new card or
     * finishes.
     */
    override fun onLoad() {
        saveCard()
    }

    /**
     * Locked details lead to openCardScreen. Unlocked ones are tracked and then routed by kind:
     * address, photo or any other.
     */
    override fun onDetailSelected(detail: EditableDetail) {
        if (detail.isLocked) {
            openCardScreen()
        } else {
            analytics.trackFieldChanged(detail.categoryColumn)
            if ("address" == detail.type) {
                view.showAvatar(detail)
            } else if ("Photo" == detail.markup) {
                view.showImageOptions(object : EditContract.View.OnImageOption {
                    override fun onCameraSelected() {
                        // Clears this photo, then runs onCoverClicked, which can open the gallery
                        // picker now that a slot is free.
                        clearDetail(detail)
                        onCoverClicked()
                    }

                    override fun onGallerySelected() {
                        clearDetail(detail)
                    }
                })
            } else {
                view.removeDetail(detail)
            }
        }
    }

    /**
     * Empties the detail and removes it from the photo section only; it stays in allDetails and so
     * still takes part in change checks and saving.
     */
    fun clearDetail(detail: EditableDetail) {
        detail.setCurrentCosmeticValue(null)
        detail.setCurrentInternalValue(null)
        detail.setState(State.Valid)
        photoDetails.remove(detail)
        refreshView()
    }

    /**
     * Offers unlocked contact prototypes to add, leaving out email types and keeping only the
     * first phone-typed one. Example: [phone A, phone B, email, address] becomes [phone A,
     * address]. With nothing to offer, openCardScreen runs instead.
     */
    override fun onRetry() {
        val detailSet = filterContactDetails(originalDetails).filter(unlockedPredicate)
        var hasAbbreviatedPhoneNumber = false
        val items = detailSet.filter {
            when {
                it.type == "phone" -> if (hasAbbreviatedPhoneNumber) false else {
                    hasAbbreviatedPhoneNumber = true; true
                }
                it.type == "email" -> false
                else -> true
            }
        }
        if (items.isNotEmpty()) {
            view.showPickDetailDialog(items) { detail ->
                val copy = detail.copy()
                allDetails.add(copy)
                contactDetails.add(copy)
                refreshView()
            }
        } else {
            openCardScreen()
        }
    }

    override fun onDoneClicked() {
        // Handles the cover slot. A locked cover leads to openCardScreen and an empty one opens
        // the type picker. A filled one offers options, where the gallery choice clears the cover
        // and the camera choice opens the picker.
        coverDetail?.let { coverDetail ->
            if (coverDetail.isLocked) {
                openCardScreen()
            } else {
                analytics.trackBannerEdit()
                if (coverDetail.isEmpty) {
                    view.showImageTypePicker(ImageType.COVER)
                } else {
                    view.showImageOptions(object : EditContract.View.OnImageOption {
                        override fun onGallerySelected() {
                            coverDetail.setValue(null)
                            coverDetail.setState(State.Valid)
                            refreshView()
                        }

                        override fun onCameraSelected() {
                            view.showImageTypePicker(ImageType.COVER)
                        }
                    })
                }
            }
        }
    }

    override fun onAvatarClicked() {
        // Same flow as onDoneClicked, applied to the avatar slot.
        avatarDetail?.let { avatarDetail ->
            if (avatarDetail.isLocked) {
                openCardScreen()
            } else {
                analytics.trackAvatarEdit()
                if (avatarDetail.isEmpty) {
                    view.showImageTypePicker(ImageType.AVATAR)
                } else {
                    view.showImageOptions(object : EditContract.View.OnImageOption {
                        override fun onGallerySelected() {
                            avatarDetail.setValue(null)
                            avatarDetail.setState(State.Valid)
                            refreshView()
                        }

                        override fun onCameraSelected() {
                            view.showImageTypePicker(ImageType.AVATAR)
                        }
                    })
                }
            }
        }
    }

    /**
     * Loads editing data for the item hash with progress shown; onDataLoaded applies it and ends
     * progress, and onCategoryLoadError handles failures.
     */
    fun loadItem(itemHash: String) {
        analytics.trackCardEdited()
        progressSubject.onNext(true)
        editService.getEditingData(itemHash)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onCategoryLoadError)
    }

    /**
     * Starts the upload and shows the slot at once with the local image; the upload callback
     * redraws again when it ends.
     */
    override fun onImageCropped(imageType: ImageType, croppedImageUri: Uri) {
        when (imageType) {
            ImageType.AVATAR -> avatarDetail?.let { avatarDetail ->
                uploadImage(avatarDetail, ImageType.AVATAR, croppedImageUri)
                view.setAvatarDetail(avatarDetail)
            }
            ImageType.COVER -> coverDetail?.let { coverDetail ->
                uploadImage(coverDetail, ImageType.COVER, croppedImageUri)
                view.showCover(coverDetail)
            }
            else -> throw UnsupportedOperationException("Image type not supported")
        }
    }

    /**
     * Adds a gallery photo only when an unlocked photo prototype exists and fewer than five photos
     * are shown; at five or more nothing happens. A missing or locked prototype leads to
     * openCardScreen.
     */
    override fun onCoverClicked() {
        val coverDetail = originalDetails.firstOrNull(byMarkup("Photo"))
        if (coverDetail != null && !coverDetail.isLocked) {
            val photoCount = photoDetails.size
            if (photoCount < 5) {
                analytics.trackPhotoEdit()
                view.showImageTypePicker(ImageType.GALLERY)
            }
        } else {
            openCardScreen()
        }
    }

    override fun attachView(view: EditContract.View?) {
        // A null view becomes the NONE placeholder, and the redraw brings a newly attached view up
        // to date.
        this.view = view ?: EditContract.View.NONE
        refreshView()
    }

    /**
     * Merges a list of plain details into the screen. Title and social values only update existing
     * unlocked entries, while contact values may add new ones.
     */
    override fun onDetailsReordered(details: List<Detail>) {
        // Update avatar
        if (avatarDetail?.isUnlocked == true) {
            // An unlocked avatar takes the incoming avatar's internal value as an image URI and
            // goes through the crop-upload path.
            details.firstOrNull { it.markup == "MainIconPath" }?.let { avatar ->
                onImageCropped(ImageType.AVATAR, Uri.parse(avatar.internalValue))
            }
        }
        for (detail in filterMainDetails(details)) {
            updateDetail(detail)
        }
        for (detail in filterContactDetails(details)) {
            addDetailFromValue(detail, contactDetails)
        }
        for (detail in filterSocialLinks(details)) {
            updateDetail(detail)
        }
        refreshView()
    }

    override fun onAddDetail() {
        // Offers unlocked social prototypes whose column has no entry yet in the social section;
        // with none, openCardScreen runs.
        val detailSet = filterSocialLinks(originalDetails).filter(unlockedPredicate)
        val items = detailSet
                .fold(mutableListOf<EditableDetail>(), { acc, editableDetail ->
                    if (socialDetails.filter { it.categoryColumn == editableDetail.categoryColumn }
                                    .isEmpty()) {
                        acc.add(editableDetail)
                    }
                    acc
                })
        if (items.isNotEmpty()) {
            view.showPickDetailDialog(items) { detail ->
                val copy = detail.copy()
                // The copy goes into both lists before the redraw, and is then passed to
                // removeDetail.
                allDetails.add(copy)
                socialDetails.add(copy)
                refreshView()
                view.removeDetail(copy)
            }
        } else {
            openCardScreen()
        }
    }

    /**
     * Curried predicate factories. The parameter is named markup in all three, but byName compares
     * it against name and byType against type.
     */
    private val byMarkup: (String) -> (EditableDetail) -> Boolean = { markup -> { editableDetail: EditableDetail -> markup == editableDetail.markup } }

    private val byName: (String) -> (EditableDetail) -> Boolean = { markup -> { editableDetail: EditableDetail -> markup == editableDetail.name } }

    private val byType: (String) -> (EditableDetail) -> Boolean = { markup -> { editableDetail: EditableDetail -> markup == editableDetail.type } }

    /**
     * Carries the first invalid detail found, so saveCard's error handler can hand it to the view.
     */
    private class InvalidDetailsException(val detail: EditableDetail) : Exception()
    private class ImageUploadingException : Exception()

    /**
     * Gallery upload success; as in uploadImage, the URL is applied only while the photo is still
     * Uploading.
     */
    private fun onImageUploaded(newPhoto: EditableDetail, imageUrl: String) {
        analytics.trackImageUploaded(ImageType.GALLERY)

        if (newPhoto.state == State.Uploading) {
            newPhoto.setValue(imageUrl)
            newPhoto.setState(State.Valid)
            refreshView()
        }
    }

    /**
     * A failed gallery upload removes the placeholder from both lists, so the failed photo is
     * neither shown nor saved.
     */
    private fun onImageUploadFailed(newPhoto: EditableDetail, throwable: Throwable) {
        photoDetails.remove(newPhoto)
        allDetails.remove(newPhoto)
        refreshView()
        view.hideLoading()
    }

    /**
     * Adds a placeholder copy of the photo prototype in Uploading state before starting the
     * upload. The view shows it at once, and saving is held back until the upload ends. Without a
     * photo prototype nothing happens.
     */
    override fun onImageUriReceived(uri: Uri) {
        val photoDetail = originalDetails.firstOrNull(byMarkup("Photo")) ?: return
        val copy = photoDetail.copy()
        copy.setState(State.Uploading)
        photoDetails.add(copy)
        allDetails.add(copy)
        refreshView()
        editService.uploadImage(uri, ImageType.GALLERY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onImageUploaded(copy, it) }, { onImageUploadFailed(copy, it) })
    }

    override fun onLoadCard() {
        // Requests the user token while a confirm dialog is shown. Cancelling the dialog
        // unsubscribes, so a late token is not delivered, and both handlers close the dialog.
        val tokenSub = userService.userToken
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccessTokenReceived, this::onAccessTokenError)
        view.showConfirmDialog(true) { tokenSub.unsubscribe() }
    }

    override fun onSaveRequested() {
        saveCard()
    }

    override fun close() {
        // Asks for confirmation when there are pending changes or when a creator's card was never
        // created; otherwise it finishes directly.
        if (hasPendingChanges(allDetails)) {
            view.confirmDiscard().subscribe { this.onDiscardChoice(it) }
        } else {
            val card = card
            if (card != null && card.isCreator && card.createdTime == 0L) {
                view.confirmDiscard().subscribe { this.onDiscardChoice(it) }
            } else {
                analytics.trackEditDone()
                view.finishEdit()
            }
        }
    }

    private fun onDiscardChoice(discard: Boolean) {
        // Only a confirmed discard ends editing; declining leaves the screen as it is.
        if (discard) {
            analytics.trackEditCancelled()
            view.finishEdit()
        }
    }

    private fun onDataLoaded(editingData: EditingData) {
        applyEditingData (editingData)
        progressSubject.onNext( false)
    }
    private fun onCategoryLoadError(throwable: Throwable) {
        // Progress is turned off first so it does not stay on when the error is rethrown.
        progressSubject.onNext( false)
        // Errors other than ClientException are rethrown; a ClientException is logged and the edit
        // finishes on the next avatar click.
        if (throwable !is ClientException) {
            run { throw Exceptions.propagate(throwable) }
        }
        Logger.errorWithThrowable("Could not get editable category columns", throwable)
        view.avatarClicks().subscribe { this.onCategoryColumnsSaved() }
    }

    private fun onProgressChanged(loading: Boolean) {
        // The loading state drives the view's avatar visibility.
        view.setAvatarVisible(loading)
    }

    companion object
}
