/*
 * Loads, validates, saves and uploads the data behind card editing. Editing data comes from the
 * local repository, or from the API for a hash that is not stored locally. Every path ends in
 * unlockEditingData, which asks the server which columns are editable and marks the other details
 * locked. ensureDetailsAreValid checks pending fields concurrently and rejects the set if any is
 * invalid or still uploading. saveDetails sends fields flagged by needsValidating(), updates local
 * storage only when the returned item has a scan time, and rebuilds editing data from the server's
 * item.
 */
package app.haystack.edit

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import api.SuspendingApiClient
import api.ApiException
import app.account.EditingFieldData
import app.account.EditingFieldFactory
import app.account.ItemSyncer
import app.account.ValidatingResult
import app.account.ValidatingValue
import app.model.CardConfig
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue
import app.model.ItemDetailsFull
import app.model.ItemHash
import app.model.ItemId
import app.model.ItemKey
import app.storage.ItemRepository
import com.alviRel.haystack.common.ImageType
import app.util2.AppLogger
import app.util2.Result.Companion.getOrThrow
import com.alviRel.haystack.services.NetworkServiceManager
import com.alviRel.haystack.sync.ContactsSyncAdapterService
import brinotix.EditingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import utils.coroutines.awaitSingle
import kotlinx.coroutines.withContext

class EditService(
    private val context: Context,
    private val database: ItemRepository,
    private val client: SuspendingApiClient,
    private val cardManager: ItemSyncer,
    private val createCardService: CreateCardService
) {
    /**
     * Carries the first detail, in list order, whose state ended as Invalid.
     */
    class InvalidDetailException(val detail: CategoryColumnValue) : Exception()
    class NotFoundException(message: String) : Exception(message)
    /**
     * Thrown only when no detail is Invalid but at least one is still Uploading.
     */
    class UploadingException : Exception()

    data class SaveResult(
        val editingData: EditingData,
        val emailChangeNeedsAuthorization: Boolean
    )

    /**
     * Suspends until the first config emitted for the item is available.
     */
    suspend fun loadCard(itemId: Long): CardConfig = database.observeItemConfig(itemId).first().toSingle().awaitSingle()

    private fun logClaimFailure(e: Throwable) {
        AppLogger.errorWithException("Could not request claim", e)
    }

    /**
     * The claim request is fired without waiting for it, and its errors are only logged, so the
     * returned editing data never depends on the claim finishing or succeeding.
     */
    suspend fun addCardToContacts(itemHash: String): EditingData {
        val claimInfo = createCardService.getCardByHash(itemHash).awaitSingle()

        createCardService.requestClaim(claimInfo.itemHash, bookmark = false, allowClaimFree = true)
            .onErrorReturn {
                logClaimFailure(it)
                null
            }
            .subscribe()

        return getEditingData(ItemHash(itemHash))
    }

    suspend fun ensureDetailsAreValid(
        details: List<CategoryColumnValue>
    ): List<CategoryColumnValue> {
        // Each detail is checked in its own coroutine; awaitAll returns results in the same order
        // as the input list.
        val resultList = coroutineScope {
            val deferreds = details.map { detail ->
                async {
                    // Details that are not flagged NeedsValidating pass through without a network
                    // call.
                    if (detail.state != EditingFieldData.ValidationStatus.NeedsValidating) {
                        return@async detail
                    }

                    val ogValue = detail.currentCosmeticValue
                    val result = validateDetail(detail)
                    // If the user edited the field during the call, the stale result is dropped
                    // and the detail stays NeedsValidating; for example, "abc" is sent, the user
                    // types "abcd", and the answer for "abc" is ignored.
                    if (detail.currentCosmeticValue != ogValue) {
                        return@async detail
                    }

                    if (result.isSuccessful) {
                        detail.currentInternalValue = result.value
                        detail.state = EditingFieldData.ValidationStatus.Valid
                    } else {
                        detail.state = EditingFieldData.ValidationStatus.Invalid
                        detail.errorMessage = result.resultMessage
                    }
                    detail
                }
            }
            deferreds.awaitAll()
        }

        // Check if any field is invalid.
        for (detail in resultList) {
            if (detail.state == EditingFieldData.ValidationStatus.Invalid)
                throw InvalidDetailException(detail)
        }

        // Check if any field is uploading
        for (detail in resultList) {
            if (detail.state == EditingFieldData.ValidationStatus.Uploading)
                throw UploadingException()
        }

        return resultList
    }

    // *********************************************************************************************
    // **************************************** Editing ********************************************
    // *********************************************************************************************

    /**
     * Get data for the editing steps.
     */
    suspend fun getEditingData(itemIdentifier: ItemKey): EditingData {
        // A hash is matched against stored codes and an id against stored ids.
        val localCard = when (itemIdentifier) {
            is ItemHash -> database.findItemByCode(itemIdentifier.hash)
            is ItemId -> database.getItem(itemIdentifier.id)
            else -> null
        }

        if (localCard != null) {
            // Blocks the calling thread until the first emission of stored details arrives.
            val details = database.observeCategoryColumns(localCard.itemId)
                .toBlocking()
                .first()
                .map(::toCardDetail)
            val categoryColumns = getCategoryColumns(localCard.categoryId)
            return unlockEditingData(EditingData(localCard, details, categoryColumns))
        } else if (itemIdentifier is ItemId) {
            // Ids exist only locally, so an id that is not stored cannot be fetched remotely.
            throw NotFoundException("No card found with id ${itemIdentifier.id}")
        } else {
            val itemHash =
                (itemIdentifier as ItemHash).hash
            // An unknown hash is fetched from the server and turned into models with the
            // repository's builders.
            val item = client.getItemAsync(itemHash).getOrThrow()
            val card = database.buildItem(item)
            val details = database.buildCards(item).map(::toCardDetail)
            val categoryColumns = getCategoryColumns(card.categoryId)
            return unlockEditingData(EditingData(card, details, categoryColumns))
        }
    }

    fun getCategoryColumns(categoryId: Long): List<CategoryColumnFull> =
        database.queryCategoryColumns(categoryId)

    /**
     * Save data from the editing steps.
     */
    suspend fun saveDetails(itemId: Long, details: Collection<CategoryColumnValue>): SaveResult {

        val updatedFields = details.filter { it.needsValidating() }.map { it.toUpdateRequest() }
        val item = client.saveEditedItem(itemId, updatedFields).getOrThrow()

        // Only a positive scanTime triggers the local replace, the pending image uploads and the
        // delayed contacts sync; otherwise the save is reflected only in the returned data.
        if (item.scanTime > 0) {
            // Updating local database.
            cardManager.replaceItems(listOf(item))
            NetworkServiceManager.saveCardsWithImages(context, database.getPendingDetailImages())
            ContactsSyncAdapterService.scheduleDelayedSync(context)
        }

        // The result is built from the server's response, not re-read from local storage.
        val card = database.buildItem(item)
        val cardDetails = database.buildCards(item).map(::toCardDetail)
        val categoryColumns = getCategoryColumns(item.categoryId)
        val editingData = unlockEditingData(EditingData(card, cardDetails, categoryColumns))

        return SaveResult(editingData, item.isEmailChangeNeedAuthorization)
    }

    suspend fun unlockEditingData(editingData: EditingData): EditingData {
        // The returned list holds timestamps of editable columns: columns in it are kept, and
        // details missing from it are locked. For example, with [1, 3], column 2 is dropped and
        // detail 2 becomes locked.
        val lockedColumns = client.getEditableFields(editingData.card.itemId).getOrThrow()

        val categoryColumns = editingData.columns.filter { column ->
            lockedColumns.contains(column.timestamp)
        }

        val cardDetails = editingData.details.map { cardDetail ->
            val isLocked = !lockedColumns.contains(cardDetail.timestamp)
            return@map cardDetail.withLocked(isLocked)
        }
        return editingData.copy(details = cardDetails, columns = categoryColumns)
    }

    suspend fun uploadPhoto(uri: Uri, imageType: ImageType): String = withContext(Dispatchers.IO) {
        // inJustDecodeBounds reads only the image header, so outMimeType is filled without
        // decoding pixels; a null MIME type or an unopenable URI throws.
        val mimeType = context.contentResolver.openInputStream(uri)?.use { inputStream ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            options.outMimeType
        } ?: throw ApiException("Could not determine image mime type")

        // The first stream was consumed by the header decode, so the URI is opened again for the
        // upload.
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw ApiException("Could not open image input stream")

        // use closes the stream once uploadImage returns or throws.
        val result = inputStream.use { stream ->
            client.uploadImage(imageType, mimeType, stream, 0)
        }

        return@withContext result ?: throw ApiException("Could not open image input stream")
    }

    suspend fun validateDetail(value: CategoryColumnValue): ValidatingResult {
        // A single value is wrapped in a list and only the first result is returned; an empty
        // result list would make first() throw NoSuchElementException.
        val result = client.validateValues(
                listOf(
                    ValidatingValue(
                        value.timestamp,
                        0,
                        value.currentInternalValue,
                        value.currentCosmeticValue
                    )
                )
            ).getOrThrow()
        return result.first()
    }

    private fun toCardDetail(it: ItemDetailsFull): CategoryColumnValue {
        // The current cosmetic and internal values start out equal to the stored ones, so nothing
        // counts as edited yet.
        return CategoryColumnValue(it, it.cosmeticValue, it.value)
    }

    /**
     * Both the original and the current values go to the factory, so the request carries the old
     * and new state of the field.
     */
    private fun CategoryColumnValue.toUpdateRequest(): EditingFieldData {
        return EditingFieldFactory.create(
            timestamp,
            internalValue,
            cosmeticValue,
            currentInternalValue,
            currentCosmeticValue
        )
    }
}
