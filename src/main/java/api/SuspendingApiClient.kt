/*
 * Wraps Api calls as suspend functions that return Result values with ApiException failures, while
 * also being an ApiClient built from the forwarded constructor arguments. Most methods build a
 * typed request, call the matching Api function and, on Success, map the response details into
 * app-level models; a Failure is passed back unchanged. getItemAsync instead runs getItem on
 * ioDispatcher and turns a thrown ApiException into a Failure.
 */
package api

import api.Api.AuthenticateRequest
import api.Api.AuthenticateRequest.BodyDetails as AuthenticateRequestBodyDetails
import api.Api.EditItemRequest
import api.Api.EditItemRequest.BodyDetails as EditItemRequestBodyDetails
import api.Api.EditItemRequest.EditedField as EditItemRequestEditedField
import api.Api.GetEditableFieldsRequest
import api.Api.RequestClearanceLevelRequest
import api.Api.RequestClearanceLevelRequest.BodyDetails as RequestClearanceLevelRequestBodyDetails
import api.Api.RequestClearanceLevelRequest.BodyDetails.Qualifier as RequestClearanceLevelRequestBodyDetailsQualifier
import api.Api.ValidateEditFieldRequest
import app.account.EditingFieldData
import app.account.ValidatingResult
import app.account.ValidatingValue
import app.intercom.IntercomUserIdentity
import app.util2.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Only api and ioDispatcher are kept here; the other constructor parameters are passed straight to
 * ApiClient.
 */
class SuspendingApiClient(
    private val api: Api,
    private val ioDispatcher: CoroutineDispatcher,
    jsonClient: HttpRequestExecutor,
    requestAuthenticator: ApiClient.HeaderProvider,
    authenticationFailureListener: ApiClient.UnauthorizedListener?,
    userAgentProvider: UserAgentProvider,
    networkConnectivity: ConnectionState,
    serverAddressApi: String
) : ApiClient(
    jsonClient,
    requestAuthenticator,
    authenticationFailureListener,
    userAgentProvider,
    networkConnectivity,
    serverAddressApi
) {

    /**
     * Sends a one-item request and returns the column ids of the first detail entry. An empty
     * details list makes first() throw rather than return a Failure.
     */
    suspend fun getEditableFields(itemId: Long): Result<List<Long>, ApiException> {
        return when (val result = api.getEditableFields(GetEditableFieldsRequest(listOf(itemId)))) {
            is Result.Success -> Result.Success(result.value.details.first().categoryColumnIds)
            is Result.Failure -> result
        }
    }

    /**
     * Asks authenticate to include the Android Intercom user hash. A success without the hash
     * becomes an UnknownNetworkException failure; otherwise the numeric userId is turned into a
     * string and paired with the hash and email.
     */
    suspend fun getIntercomUserIdentity(): Result<IntercomUserIdentity, ApiException> {
        return when (val result = api.authenticate(
            AuthenticateRequest(
                AuthenticateRequestBodyDetails(
                    requestIntercomUserHashAndroid = true
                )
            )
        )) {
            is Result.Success -> {
                val details = result.value.details
                val userHash = details.intercomUserHashAndroid
                if (userHash == null) {
                    Result.failure(UnknownNetworkException())
                } else {
                    Result.success(
                        IntercomUserIdentity(
                            details.userId.toString(),
                            userHash,
                            details.email
                        )
                    )
                }
            }
            is Result.Failure -> result
        }
    }

    /**
     * Only ApiException is caught and wrapped, so any other exception thrown by getItem reaches
     * the caller.
     */
    suspend fun getItemAsync(itemHash: String): Result<ItemRepresentation, ApiException> {
        return withContext(ioDispatcher) {
            try {
                Result.success(getItem(itemHash))
            } catch (e: ApiException) {
                Result.failure(e)
            }
        }
    }

    suspend fun requestClearanceLevelAsync(itemId: Long, phoneDigits: String): Result<Int, ApiException> {
        return when (val result = api.requestClearanceLevel(
            RequestClearanceLevelRequest(
                listOf(
                    RequestClearanceLevelRequestBodyDetails(
                        itemId,
                        RequestClearanceLevelRequestBodyDetailsQualifier(phoneDigits)
                    )
                )
            )
        )) {
            is Result.Success -> {
                // The entry is matched by barcodeId against the requested itemId, so a response
                // that holds only other ids yields the failure naming this item.
                val item = result.value.details.find { it.barcodeId == itemId }
                if (item == null) Result.failure(UnknownNetworkException("No clearance level returned for item $itemId"))
                else Result.success(item.clearanceLevel)
            }
            is Result.Failure -> result
        }
    }

    suspend fun saveEditedItem(itemId: Long, values: Collection<EditingFieldData>): Result<ItemRepresentation, ApiException> {
        return when (val result = api.editItem(
            EditItemRequest(
                EditItemRequestBodyDetails(
                    itemId,
                    values.map {
                        // Each EditingFieldData becomes one edited field that carries both the new
                        // and the initial value, raw and cosmetic.
                        EditItemRequestEditedField(
                            it.categoryColumnId,
                            it.value,
                            it.cosmeticValue,
                            it.initialValue,
                            it.initialCosmeticValue
                        )
                    }
                )
            )
        )) {
            is Result.Success -> {
                // Only the first returned item is mapped. The Int flags isCreator, isClaimed and
                // wasJustCreated become true for any non-zero value.
                val item = result.value.details.first()
                Result.Success(
                    ItemRepresentation(
                        item.sentHash,
                        item.itemHashId,
                        item.barcodeId,
                        item.categoryId,
                        item.versionNumber,
                        item.isCreator != 0,
                        item.isClaimed != 0,
                        item.wasJustCreated != 0,
                        item.clearanceLevel,
                        item.eligibleForBrandingEnum,
                        item.scanTime,
                        item.itemModifyTime,
                        item.userModifyTime,
                        item.isEmailChangeNeedAuthorization,
                        item.customDetails.let {
                            // OCR images keep their response order, one representation per image.
                            CustomDetailsRepresentation(
                                it.personalNote,
                                it.versionNumber,
                                it.ocrImages.map { x -> OcrImageRepresentation(x.frontImage, x.backImage, x.uploadTime) }
                            )
                        },
                        item.itemDetails.entries.flatMap { detail ->
                            detail.value.map {
                                // itemDetails maps column-id keys to lists of values, and each
                                // value becomes its own entry with the key parsed as Long. For
                                // example, key "12" with values a and b yields two entries with id
                                // 12. A non-numeric key makes toLong throw.
                                DetailRepresentation(
                                    detail.key.toLong(),
                                    it.value,
                                    it.cosmeticValue
                                )
                            }
                        }
                    )
                )
            }
            is Result.Failure -> result
        }
    }

    suspend fun validateValues(values: Collection<ValidatingValue>): Result<List<ValidatingResult>, ApiException> {
        // All values go in one request, in the collection's iteration order.
        return when (val result = api.validateEditField(ValidateEditFieldRequest(bodyDetails = values.map { ValidateEditFieldRequest.Field(it.categoryColumn, it.inputFieldId, it.value, it.cosmeticValue) }))) {
            is Result.Success -> Result.Success(result.value.details.map {
                // Results follow the response order. A missing inputFieldId or resultStatus
                // becomes 0, and a missing title or message becomes an empty string.
                ValidatingResult(
                    it.categoryColumn,
                    it.inputFieldId?.toInt() ?: 0,
                    it.value,
                    it.cosmeticValue,
                    it.resultStatus?.toInt() ?: 0,
                    it.resultTitle ?: "",
                    it.resultMessage ?: ""
                )
            })

            is Result.Failure -> result
        }
    }

}
