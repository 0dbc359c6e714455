/*
 * Loads, edits and saves a card's details, using a remote client, a local database and background
 * services. getEditingData and saveDetails each build an EditingData from a card, its current
 * details and a template of every category column. Each passes the result through
 * unlockEditingData, which asks the server which columns may be edited and marks the rest locked.
 * importLinkedInProfile maps values from a LinkedIn result bundle onto category columns.
 * uploadImage and validateValue are single server calls wrapped in Single.
 */
package com.alviRel.haystack.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.squareup.picasso.Picasso
import com.alviRel.haystack.common.ImageType
import com.alviRel.haystack.common.MyResultReceiver
import com.alviRel.haystack.common.ResultHandler
import com.alviRel.haystack.communication.Client
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.data.CardManager
import com.alviRel.haystack.data.EditingFieldData
import com.alviRel.haystack.data.ValidatingValue
import com.alviRel.haystack.database.DbAdapter
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.CardConfig
import com.alviRel.haystack.model.CategoryColumnFull
import com.alviRel.haystack.model.CombinedEditableDetail
import com.alviRel.haystack.model.Detail
import com.alviRel.haystack.model.EditableDetail
import com.alviRel.haystack.model.ItemDetailsFull
import com.alviRel.haystack.sync.ContactsSyncAdapterService
import com.alviRel.haystack.ui.edit.EditingData
import app.util2.CollectionUtils
import com.alviRel.haystack.utils.Logger
import rx.Single
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.LinkedList

class EditService(
        private val context: Context,
        private val database: DbAdapter,
        private val client: Client,
        private val cardManager: CardManager,
        private val createCardService: CreateCardService) {

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the service; that thread must have a Looper, and the LinkedIn receiver callbacks
     * run on it.
     */
    private val handler = Handler()

    /**
     * Holds the outcome of a LinkedIn import. Two results are equal when their profile URL and
     * detail collections are equal, and hashCode combines the same two fields so it agrees with
     * equals.
     */
    class FetchedLinkedInResult(val profileUrl: String, val details: Collection<Detail>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FetchedLinkedInResult) {
                return false
            }
            val result = other as FetchedLinkedInResult
            if (profileUrl != result.profileUrl) {
                return false
            }
            return if (details != result.details) {
                false
            } else true
        }

        override fun hashCode(): Int {
            var result = profileUrl.hashCode()
            result = 31 * result + details.hashCode()
            return result
        }

        override fun toString(): String {
            return "FetchedLinkedInResult(profileUrl=$profileUrl, details=$details)"
        }
    }

    /**
     * Starts the LinkedIn authentication service and completes when its receiver reports back.
     * subscribeOn(io) only moves the start call; onSuccess runs on the handler's thread, so the
     * column lookup and mapping run there too.
     */
    fun importLinkedInProfile(card: Card, authCode: String): Single<FetchedLinkedInResult> {
        val single = Single.create<FetchedLinkedInResult> { subscriber ->
            val receiver = MyResultReceiver(handler)
            receiver.receiver = object : ResultHandler {
                override fun onSuccess(resultCode: Int, resultData: Bundle) {
                    val fields = database.getCategoryColumns(card.categoryId)
                    // The bundle must contain the public profile URL; if it is missing, the
                    // non-null assertion throws inside the callback.
                    val profileUrl = resultData.getString("linkedInPublicUrl")!!
                    val details = ArrayList<Detail>()
                    var field = findColumnByMarkup(fields, "MainIconPath")
                    if (field != null) {
                        // The original avatar is preferred over the smaller one. The first
                        // non-empty URL wins; if both are empty, imageUrl stays null and no icon
                        // detail is added.
                        val urls = arrayOf(resultData.getString("avatarUrlOriginal"), resultData.getString("avatarUrl"))
                        var imageUrl: String? = null
                        for (url in urls) {
                            if (!url.isNullOrEmpty()) {
                                imageUrl = url
                                break
                            }
                        }
                        val detail = createDetail(field, imageUrl)
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    // Each block below reuses the same pattern. It finds the first matching
                    // column, by markup, key or categoryId, and adds a detail only when the column
                    // exists and the bundle holds a non-null value.
                    field = findColumnByMarkup(fields, "MainTitle")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("name"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    field = findColumnByMarkup(fields, "MainByline")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("jobTitle"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    field = findColumnByMarkup(fields, "MainByline2")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("companyName"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    field = findColumnByName(fields, "email")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("emailAddress"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    field = findColumnByName(fields, "vcPhoneNumber1")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("phoneNumberLandine"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    field = findColumnByName(fields, "vcMobileNumber1")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("phoneNumberMobile"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }
                    field = findColumnByName(fields, "vcAddress")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("address"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }

                    // Social accounts are matched on the column's categoryId rather than its key,
                    // so any column in the "twitter" or "skype" group receives the value.
                    field = findColumnByType(fields, "twitter")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("twitterAccount"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }

                    field = findColumnByType(fields, "skype")
                    if (field != null) {
                        val detail = createDetail(field, resultData.getString("skypeName"))
                        if (detail != null) {
                            details.add(detail)
                        }
                    }

                    val result = FetchedLinkedInResult(profileUrl, details)
                    subscriber.onSuccess(result)
                }

                override fun onFailure(resultCode: Int, failureReason: Int, resultData: Bundle) {
                    // Only the numeric failure reason reaches the subscriber; resultCode and
                    // resultData are dropped.
                    subscriber.onError(Exception("Failed: $failureReason"))
                }
            }
            NetworkServiceManager.startAuthenticateLinkedIn(receiver, context, authCode, card.itemId)
        }
        return single.subscribeOn(Schedulers.io())
    }

    /**
     * These three lookups scan linearly and return the first match or null. Duplicate markups,
     * keys or categories therefore resolve to the earliest column in database order.
     */
    private fun findColumnByMarkup(columns: Collection<CategoryColumnFull>, markup: String): CategoryColumnFull? {
        for (column in columns) {
            if (column.markup == markup) {
                return column
            }
        }
        return null
    }

    private fun findColumnByName(columns: Collection<CategoryColumnFull>, name: String): CategoryColumnFull? {
        for (column in columns) {
            if (column.key == name) {
                return column
            }
        }
        return null
    }

    private fun findColumnByType(columns: Collection<CategoryColumnFull>, type: String): CategoryColumnFull? {
        for (column in columns) {
            if (column.categoryId == type) {
                return column
            }
        }
        return null
    }

    /**
     * Uses the same text as both the internal and the cosmetic value. A null value yields no
     * detail, but an empty string still produces one.
     */
    private fun createDetail(field: CategoryColumnFull, text: String?): Detail? {
        return if (text != null) Detail(text, text, field.id, field.code, field.title, field.description, field.markup, field.categoryId, field.key, field.order) else null
    }

    /**
     * Returns the ids of the category columns that the server allows this user to edit for the
     * item. Client errors are passed to the subscriber.
     */
    fun getEditableCategoryColumns(itemId: Long): Single<out List<Long>> {
        return Single.create<List<Long>> { subscriber ->
            try {
                val ids = client.fetchEditableCategoryColumns(itemId)
                subscriber.onSuccess(ids)
            } catch (e: ClientException) {
                subscriber.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * For a card already stored locally, the detail mapping and template building run
     * synchronously on the caller's thread, and only the unlock call goes to the server. Otherwise
     * the item is fetched by hash and converted without being saved.
     */
    fun getEditingData(itemHash: String): Single<EditingData> {
        val existingCard = database.getCardByHash(itemHash)
        if (existingCard != null) {
            // Reads the item's current details from the database and turns them into editable
            // details for the card's category.
            val editableDetails = mapToEditable(existingCard.categoryId).call(database.getItemDetailsObservable(existingCard.itemId).a0().b())
            val prototypeEditableDetails = getEditableDetails(existingCard.categoryId)
            val data = EditingData(existingCard, editableDetails, prototypeEditableDetails)
            return Single.just(data).flatMap(this::unlockEditingData)
        }

        return Single.create<EditingData> { subscriber ->
            try {
                val item = client.getItem(itemHash)
                val card = database.convertItemToCard(item)
                val details = mapToEditable(card.categoryId).call(database.convertItemToCardDetails(item))
                val prototypeEditableDetails = getEditableDetails(card.categoryId)
                // Results are not emitted after unsubscription, so a cancelled load does not
                // deliver stale data.
                if (!subscriber.isUnsubscribed) {
                    subscriber.onSuccess(EditingData(card, details, prototypeEditableDetails))
                }
            } catch (e: ClientException) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(e)
                }
            }
        }.flatMap(this::unlockEditingData).subscribeOn(Schedulers.io())
    }

    /**
     * Builds an empty template, with one editable detail per category column, that offers fields
     * the card does not yet have. Every "phone" column becomes a combined detail sharing one phone
     * column list. For example, three phone columns produce three combined entries that all point
     * to the same reordered list.
     */
    fun getEditableDetails(categoryId: Long): List<EditableDetail> {
        val categoryColumns = database.getCategoryColumns(categoryId)

        // Move Landline phone number to the top of the list
        val phoneCategoryFields = CollectionUtils.filter(categoryColumns) { it: CategoryColumnFull -> "phone" == it.categoryId }
        val landlinePhoneField = CollectionUtils.find(phoneCategoryFields) { it -> "vcPhoneNumber1" == it.key }
        // Removing and then inserting at index 0 keeps the other phone columns in their order.
        // [mobile, landline, fax] becomes [landline, mobile, fax].
        if (landlinePhoneField != null) {
            phoneCategoryFields.remove(landlinePhoneField)
            phoneCategoryFields.add(0, landlinePhoneField)
        }

        val editableDetails = ArrayList<EditableDetail>()
        categoryColumns.forEach { column ->
            if ("phone" == column.categoryId) {
                editableDetails.add(CombinedEditableDetail(column.id, null, null, phoneCategoryFields))
            } else {
                editableDetails.add(EditableDetail(column.id, null, null, column))
            }
        }

        return editableDetails
    }

    /**
     * Sends only the changed fields to the server. No scheduler is applied here, so the network
     * call runs on whichever thread subscribes.
     */
    fun saveDetails(itemId: Long, details: Collection<EditableDetail>): Single<SaveResult> {
        return Single.create<SaveResult> { subscriber ->
            try {
                val updateResult = client.editItem(itemId, buildEditingFields(details))
                // A positive scanTime is the only case in which the returned item is stored
                // locally, barcode resources are refreshed and a contacts sync is scheduled. The
                // editing data is rebuilt from the server's item in either case.
                if (updateResult.scanTime > 0) {
                    cardManager.saveItems(listOf(updateResult))
                    NetworkServiceManager.refreshResources(context, database.getBarcodeResources())
                    ContactsSyncAdapterService.scheduleDelayedSync(context)
                }

                if (!subscriber.isUnsubscribed) {
                    val card = database.convertItemToCard(updateResult)
                    val detailsList = mapToEditable(updateResult.categoryId).call(database.convertItemToCardDetails(updateResult))
                    val prototypeEditableDetails = getEditableDetails(updateResult.categoryId)
                    val data = EditingData(card, detailsList, prototypeEditableDetails)
                    subscriber.onSuccess(SaveResult(data, updateResult.isEmailChangeNeedAuthorization))
                }
            } catch (e: ClientException) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(e)
                }
            }
        }.flatMap { result -> unlockEditingData(result.editingData).map { data ->
            SaveResult(data, result.emailChangeNeedsAuthorization) }
        }
    }

    /**
     * Changes the editing data's details in place and emits the same instance. A detail is locked
     * when its column id is missing from the server's editable list. Both the template and the
     * current details are updated so that choosing a new field respects the same permissions.
     */
    fun unlockEditingData(editingData: EditingData): Single<EditingData> {
        return getEditableCategoryColumns(editingData.card.itemId).map { fields ->
            editingData.prototypeEditableDetails.forEach { it ->
                it.isLocked = !fields.contains(it.categoryColumn)
                it.updateEditableColumns(fields)
            }
            editingData.editableDetails.forEach { detail ->
                detail.isLocked = !fields.contains(detail.categoryColumn)
                detail.updateEditableColumns(fields)
            }
            editingData
        }
    }

    /**
     * Produces a stream and MIME type to upload. Only ClientException is turned into an error
     * signal here.
     */
    fun uploadImage(uri: Uri, imageType: ImageType): Single<String> {
        return Single.create<String> { subscriber ->
            try {
                // http and https URIs are downloaded through Picasso and re-encoded as PNG. PNG is
                // lossless, so the quality argument of 1 has no effect on the output.
                val pair: Pair<InputStream, String> = if (uri.scheme?.startsWith("http") == true) {
                    val outputStream = ByteArrayOutputStream()
                    val bitmap = Picasso.with(context).load(uri).get()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 1, outputStream)
                    Pair<InputStream, String>(ByteArrayInputStream(outputStream.toByteArray()), "image/png")
                } else {
                    // Local URIs are decoded for their bounds only, which gives the MIME type
                    // without loading pixels. The stream is then opened a second time because
                    // decoding consumed the first one.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                    val inputStream = context.contentResolver.openInputStream(uri)!!
                    val mimeType = options.outMimeType
                    Pair<InputStream, String>(inputStream, mimeType)
                }

                val url = client.uploadImage(imageType, pair.second, pair.first, 0L)
                subscriber.onSuccess(url)
            } catch (e: ClientException) {
                subscriber.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Validates one value by sending a one-element list and taking the element at index 0 of the
     * server's reply.
     */
    fun validateValue(value: ValidatingValue): Single<ValidatingValue> {
        return Single.create<ValidatingValue> { subscriber ->
            try {
                val result = client.validateAndParseValues(listOf(value))[0]
                subscriber.onSuccess(result)
            } catch (e: ClientException) {
                subscriber.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Adds the card and fires a claim request without waiting for it. A failed claim is only
     * logged, and loading the editing data proceeds regardless of its outcome.
     */
    fun createCardForEditing(itemHash: String): Single<EditingData> {
        return createCardService.addCard(itemHash).doOnSuccess {
            card -> createCardService.claim(card.itemHash, false, true).onErrorReturn { e ->
                        Logger.errorWithThrowable("Could not request claim", e)
                        null
                    }.subscribe()
            }.flatMap {
                getEditingData(itemHash)
            }
    }

    /**
     * Returns a function because callers apply it to detail lists from either the database or a
     * server item. The phone reordering mirrors getEditableDetails, and each phone detail gets a
     * combined detail over the shared list.
     */
    private fun mapToEditable(categoryId: Long) : Func1<List<ItemDetailsFull>, List<EditableDetail>> {
        return Func1 { input ->
            val categoryColumnsRest = database.getCategoryColumns(categoryId)

            // Move Landline phone number to the top of the list
            val phoneCategoryFields = CollectionUtils.filter(categoryColumnsRest) { it: CategoryColumnFull -> "phone" == it.categoryId }
            val landlinePhoneField = CollectionUtils.find(phoneCategoryFields) { it -> "vcPhoneNumber1" == it.key }
            if (landlinePhoneField != null) {
                phoneCategoryFields.remove(landlinePhoneField)
                phoneCategoryFields.add(0, landlinePhoneField)
            }

            val result = ArrayList<EditableDetail>(input.size)
            input.forEach {
                if ("phone" == it.categoryId) {
                    result.add(CombinedEditableDetail(it.id, it.value, it.cosmeticValue, phoneCategoryFields))
                } else {
                    // A non-phone detail serves as its own column descriptor, while the template
                    // uses the CategoryColumnFull itself.
                    result.add(EditableDetail(it.id, it.value, it.cosmeticValue, it))
                }
            }
            result
        }
    }

    /**
     * Takes only the first config emitted by the database stream. If the stream completes without
     * emitting, the resulting Single fails.
     */
    fun getUserCardConfig(itemId: Long): Single<CardConfig> {
        return database.getUserCardConfig(itemId)
                .first()
                .toSingle()
    }

    /**
     * Unmodified details are skipped, so an unchanged form produces an empty list. Every produced
     * entry is marked Valid without further checks.
     */
    private fun buildEditingFields(details: Collection<EditableDetail>): List<EditingFieldData> {
        val list = LinkedList<EditingFieldData>()
        val editedDetails = ArrayList<EditableDetail>()
        details.filterTo(editedDetails) { it.isModified }
        for (detail in editedDetails) {
            // A detail that started empty or kept its column becomes one change from the initial
            // values to the current ones.
            if (detail.isInitiallyEmpty || detail.initialCategoryColumn == detail.categoryColumn) {
                val data = EditingFieldData(detail.categoryColumn, detail.initialInternalValue, detail.initialCosmeticValue)
                data.updateValues(detail.internalValue, detail.cosmeticValue)
                data.state = EditingFieldData.State.Valid
                list.add(data)
            } else {
                // Column changed: delete the old value and add the new one
                val deleteChange = EditingFieldData(detail.initialCategoryColumn, detail.initialInternalValue, detail.initialCosmeticValue)
                deleteChange.updateValues(null, null)
                deleteChange.state = EditingFieldData.State.Valid

                val addChange = EditingFieldData(detail.categoryColumn, null, null)
                addChange.updateValues(detail.internalValue, detail.cosmeticValue)
                addChange.state = EditingFieldData.State.Valid

                list.add(deleteChange)
                list.add(addChange)
            }
        }
        return list
    }

    /**
     * Pairs the refreshed editing data with the server's flag saying whether an email change needs
     * authorization. Equality and hashCode cover both fields.
     */
    class SaveResult(val editingData: EditingData, val emailChangeNeedsAuthorization: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SaveResult) return false
            if (editingData != other.editingData) return false
            if (emailChangeNeedsAuthorization != other.emailChangeNeedsAuthorization) return false
            return true
        }

        override fun hashCode(): Int {
            return editingData.hashCode() * 31 + (if (emailChangeNeedsAuthorization) 1 else 0)
        }

        override fun toString(): String {
            return "SaveResult(editingData=$editingData, emailChangeNeedsAuthorization=$emailChangeNeedsAuthorization)"
        }
    }
}
