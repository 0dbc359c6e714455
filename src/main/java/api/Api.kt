/*
 * Declares a Retrofit service whose suspend methods each return a Result holding either a
 * DetailsResponse payload or an ApiException, together with the kotlinx.serialization request and
 * response models nested inside it. Request bodies extend ActionPayload with an action name and
 * put their content under a "BodyDetails" key. The @SerialName annotations fix the wire names, so
 * Kotlin properties can be renamed but the annotations cannot. validateEditField and
 * getEditableFields both POST to the same path and differ only in body type and action name, while
 * editItem PUTs there.
 */
package api

import app.scan.model.ScanEntity
import app.scan.model.ScanUploadOptions
import app.util2.Result
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface Api {

    /**
     * Sends one or more fields and gets back one ValidatedField per entry, carrying a status,
     * title and message.
     */
    @POST("1.0/data/edit")
    suspend fun validateEditField(
        @Body body: ValidateEditFieldRequest
    ): Result<DetailsResponse<List<ValidatedField>>, ApiException>

    /**
     * On success the response lists the full Item records.
     */
    @PUT("1.0/data/edit")
    suspend fun editItem(
        @Body body: EditItemRequest
    ): Result<DetailsResponse<List<Api.Item>>, ApiException>

    @PUT("1.0/data/clearanceLevel")
    suspend fun requestClearanceLevel(
        @Body body: RequestClearanceLevelRequest
    ): Result<DetailsResponse<List<RequestClearanceLevelDetails>>, ApiException>

    /**
     * The boolean flags in BodyDetails choose what the request asks for, and AuthenticationDetails
     * keeps every field but userId nullable so that absent keys decode as null.
     */
    @PUT("2.0/user/authenticate")
    suspend fun authenticate(
        @Body body: AuthenticateRequest
    ): Result<DetailsResponse<AuthenticationDetails>, ApiException>

    /**
     * Retrofit substitutes scanId into the path, so an id of 42 requests "2.0/user/scans/42".
     */
    @GET("2.0/user/scans/{scan_id}")
    suspend fun getScan(@Path("scan_id") scanId: Long): Result<DetailsResponse<ScanEntity>, ApiException>

    /**
     * The body is a bare list of item ids, and the response maps each item id to the category
     * column ids it lists.
     */
    @POST("1.0/data/edit")
    suspend fun getEditableFields(
        @Body body: GetEditableFieldsRequest
    ): Result<DetailsResponse<List<EditableFields>>, ApiException>

    /**
     * The options object becomes the "json_data" part through the converter factory. The image
     * parts carry no name here, so each MultipartBody.Part must bring its own headers. Retrofit
     * omits a null backImage from the request.
     */
    @Multipart
    @POST("2.0/user/scans")
    suspend fun uploadScan(
        @Part("json_data") options: ScanUploadOptions,
        @Part frontImage: MultipartBody.Part,
        @Part backImage: MultipartBody.Part?
    ): Result<DetailsResponse<UploadScanDetails>, ApiException>

    /**
     * Properties are private, so these values are reachable only through the constructor and
     * serialization.
     */
    @Serializable
    data class AuthenticateRequest(
        @SerialName("BodyDetails")
        private val bodyDetails: BodyDetails
    ) : ActionPayload("LoginUser") {
        // With kotlinx.serialization, whether these false or null defaults are written at all
        // depends on the Json instance's encodeDefaults setting.
        @Serializable
        data class BodyDetails(
            @SerialName("AccessTokenType")
            private val accessTokenType: AccessTokenType? = null,
            @SerialName("RequestAccessToken")
            private val requestAccessToken: Boolean = false,
            @SerialName("RequestAdminDashboardPrivileges")
            private val requestAdminDashboardPrivileges: Boolean = false,
            @SerialName("RequestFirebaseCustomToken")
            private val requestFirebaseCustomToken: Boolean = false,
            @SerialName("RequestIntercomUserHashAndroid")
            private val requestIntercomUserHashAndroid: Boolean = false
        )

        // Encodes as the lowercase strings "short" and "long", not as the constant names.
        @Serializable
        enum class AccessTokenType {
            @SerialName("short")
            Short,

            @SerialName("long")
            Long
        }

    }

    /**
     * userId has no default, so decoding throws if "UserId" is missing.
     */
    @Serializable
    data class AuthenticationDetails(
        @SerialName("UserId")
        val userId: Long,
        @SerialName("AccessToAdminDashboard")
        val accessToAdminDashboard: Int? = null,
        @SerialName("AccessToken")
        val accessToken: String? = null,
        @SerialName("Email")
        val email: String? = null,
        @SerialName("FirebaseCustomToken")
        val firebaseCustomToken: String? = null,
        @SerialName("UXState")
        val uxState: Int? = null,
        @SerialName("IntercomUserHashAndroid")
        val intercomUserHashAndroid: String? = null
    )

    /**
     * Sent with the action name "EditItem" to the PUT edit endpoint.
     */
    @Serializable
    data class EditItemRequest(
        @SerialName("BodyDetails")
        private val bodyDetails: BodyDetails
    ) : ActionPayload(
        "EditItem"
    ) {
        @Serializable
        data class BodyDetails(
            // The server names the item id field after the barcode id
            @SerialName("biBarcodeId")
            private val itemId: Long,
            @SerialName("ItemDetails")
            private val itemDetails: List<EditedField>
        )

        /**
         * Each edit sends the new value and cosmetic value together with the previous pair.
         */
        @Serializable
        data class EditedField(
            @SerialName("biCategoryColumnsId")
            private val categoryColumnsId: Long,
            @SerialName("tValue")
            private val value: String,
            @SerialName("tCosmeticValue")
            private val cosmeticValue: String,
            @SerialName("tPreviousValue")
            private val previousValue: String,
            @SerialName("tPreviousCosmeticValue")
            private val previousCosmeticValue: String
        )
    }

    @Serializable
    data class EditableFields(
        @SerialName("ItemId")
        val itemId: Long,
        @SerialName("CategoryColumnsIds")
        val categoryColumnIds: List<Long>
    )

    @Serializable
    data class GetEditableFieldsRequest(
        @SerialName("BodyDetails")
        private val bodyDetails: List<Long>
    ) : ActionPayload("FetchEditableCategoryColumnsForItems")

    /**
     * Every property is non-null with no default, so each listed key must appear in the response
     * or decoding fails. The flag fields bCreator, bClaimed and Created arrive as Int rather than
     * Boolean, while IsEmailChangeNeedAuthorization is decoded as Boolean.
     */
    @Serializable
    data class Item(
        @SerialName("SentHash")
        val sentHash: String,
        @SerialName("vcItemHashId")
        val itemHashId: String,
        @SerialName("biBarcodeId")
        val barcodeId: Long,
        @SerialName("biCategoryId")
        val categoryId: Long,
        @SerialName("iVersionNumber")
        val versionNumber: Int,
        @SerialName("bCreator")
        val isCreator: Int,
        @SerialName("bClaimed")
        val isClaimed: Int,
        @SerialName("Created")
        val wasJustCreated: Int,
        @SerialName("ClearanceLevel")
        val clearanceLevel: Int,
        @SerialName("EligibleForBrandingEnum")
        val eligibleForBrandingEnum: Int,
        @SerialName("biScanTime")
        val scanTime: Long,
        @SerialName("ItemModifyTime")
        val itemModifyTime: Long,
        @SerialName("UserModifyTime")
        val userModifyTime: Long,
        @SerialName("IsEmailChangeNeedAuthorization")
        val isEmailChangeNeedAuthorization: Boolean,
        @SerialName("CustomDetails")
        val customDetails: CustomDetails,
        @SerialName("ItemDetails")
        val itemDetails: Map<String, List<ItemDetail>>
    ) {
        // Nested under "CustomDetails"; OcrImages lists image paths with their upload times.
        @Serializable
        data class CustomDetails(
            @SerialName("tPersonalNote")
            val personalNote: String,
            @SerialName("iVersionNumber")
            val versionNumber: Int,
            @SerialName("OcrImages")
            val ocrImages: List<OcrImage>
        ) {
            @Serializable
            data class OcrImage(
                @SerialName("FrontImagePath")
                val frontImage: String,
                @SerialName("BackImagePath")
                val backImage: String,
                @SerialName("UploadTime")
                val uploadTime: Long
            )
        }

        // itemDetails groups these value and cosmetic value pairs under string keys, with a list
        // for each key.
        @Serializable
        data class ItemDetail(
            @SerialName("tValue")
            val value: String,
            @SerialName("tCosmeticValue")
            val cosmeticValue: String
        )
    }

    /**
     * One entry per barcode in the clearance response.
     */
    @Serializable
    data class RequestClearanceLevelDetails(
        @SerialName("biBarcodeId")
        val barcodeId: Long,
        @SerialName("ClearanceLevel")
        val clearanceLevel: Int
    )

    /**
     * Takes a list, so one request can cover several barcodes, each with its own qualifier.
     */
    @Serializable
    data class RequestClearanceLevelRequest(
        @SerialName("BodyDetails")
        private val bodyDetails: List<BodyDetails>
    ) : ActionPayload("RequestClearanceLevel") {
        @Serializable
        data class BodyDetails(
            @SerialName("biBarcodeId")
            private val barcodeId: Long,
            @SerialName("Qualifiers")
            private val qualifiers: Qualifier
        ) {
            /**
             * Kept as a String so that leading zeros in the digits survive, for example "0042".
             */
            @Serializable
            data class Qualifier(
                @SerialName("PhoneSuffix4Digits")
                private val phoneSuffix4Digits: String
            )
        }
    }

    @Serializable
    data class UploadScanDetails(
        val scanId: Long
    )

    @Serializable
    data class ValidateEditFieldRequest(
        @SerialName("BodyDetails")
        private val bodyDetails: List<Field>
    ) : ActionPayload("ValidateCategoryColumnValue") {
        /**
         * The nullable properties are still written as explicit nulls under
         * kotlinx.serialization's default explicitNulls setting.
         */
        @Serializable
        data class Field(
            @SerialName("biCategoryColumnsId")
            val categoryColumnId: Long,
            @SerialName("InputFieldId")
            val inputFieldId: Int?,
            @SerialName("tValue")
            val value: String?,
            @SerialName("tCosmeticValue")
            val cosmeticValue: String?
        )
    }

    /**
     * Unlike the request Field, value and cosmeticValue here are non-null, so the response must
     * supply both. Status, title and message may be absent.
     */
    @Serializable
    data class ValidatedField(
        @SerialName("biCategoryColumnsId")
        val categoryColumn: Long,
        @SerialName("InputFieldId")
        val inputFieldId: Int?,
        @SerialName("tValue")
        val value: String,
        @SerialName("tCosmeticValue")
        val cosmeticValue: String,
        @SerialName("Status")
        val resultStatus: Int?,
        @SerialName("Title")
        val resultTitle: String?,
        @SerialName("Message")
        val resultMessage: String?
    )
}
