/*
 * Converts between the app's model objects and the JSON bodies exchanged with the server and with
 * map lookup services. Encoders build request bodies as JSONObject or JSONArray and turn any
 * JSONException, vCard read failure or URL-encoding failure into EncodingException. Parsers read
 * response objects into models and turn JSONException into ParsingException. The delta parsers
 * each read the same New, Updated and Deleted layout and all feed parseUpdateResult. parseArray
 * and encodeArray apply a JSONObjectMapper or Encoder to each element, and both login encoders
 * share encodeMigrationRequest.
 */
package com.alviRel.haystack.communication

import android.location.Location

import com.alviRel.haystack.data.EditingFieldData
import com.alviRel.haystack.data.ValidatingValue
import com.alviRel.haystack.model.CandidateItem
import com.alviRel.haystack.model.CardConfig
import com.alviRel.haystack.model.Category
import com.alviRel.haystack.model.CategoryColumn
import com.alviRel.haystack.model.CategoryIdAndVersion
import com.alviRel.haystack.model.CollectionExport
import com.alviRel.haystack.model.Column
import com.alviRel.haystack.model.ColumnSection
import com.alviRel.haystack.model.Company
import com.alviRel.haystack.model.EmailMessage
import com.alviRel.haystack.model.EmailSignatureRequest
import com.alviRel.haystack.model.Integration
import com.alviRel.haystack.model.ItemIdAndVersions
import com.alviRel.haystack.model.Message
import com.alviRel.haystack.model.MigrationResult
import com.alviRel.haystack.model.PersonalNote
import com.alviRel.haystack.model.Statistic
import com.alviRel.haystack.model.UserInfo
import com.alviRel.haystack.model.UserToken
import com.alviRel.haystack.model.ValidationResult
import app.util2.JsonUtils
import com.alviRel.haystack.utils.Logger

import ezvcard.VCard
import ezvcard.io.text.VCardReader
import ezvcard.parameter.TelephoneType

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("NAME_SHADOWING")
object JSONParser {
    /**
     * Callback that turns one array element into a model; parseArray calls it once per element, in
     * array order, and lets any ParsingException it throws propagate unchanged.
     */
    interface JSONObjectMapper<T> {
        @Throws(ParsingException::class)
        fun map(json: JSONObject): T
    }

    /**
     * Callback that turns one model into a JSON object; encodeArray calls it once per element and
     * lets any EncodingException it throws propagate.
     */
    interface Encoder<T> {
        @Throws(EncodingException::class)
        fun encode(t: T): JSONObject
    }

    /**
     * The length argument is not read from the response; it is stored in the token as given,
     * matching the value that encodeAccessTokenRequest sends as AccessTokenType.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseUserToken(length: String, response: ServerResponse): UserToken {
        val json = response.detailsObject
        try {
            // UserId is read as an Int and then widened, so an id that does not fit in an Int
            // fails here with a JSONException.
            val userId: Long = json.getInt("UserId").toLong()
            val accessToken = json.getString("AccessToken")
            return UserToken(userId, accessToken, length)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode user token", e)
        }

    }

    /**
     * Elements that are not JSON objects, such as nulls or numbers, are skipped rather than
     * rejected, so the result can be shorter than the input array.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseValidatingValues(validatingValues: JSONArray): ArrayList<ValidatingValue> {
        val array = JsonUtils.decodeArray(validatingValues)
        val validatingValuesArray = ArrayList<ValidatingValue>()
        try {
            val count = array.length()
            for (i in 0 until count) {
                // optJSONObject returns null for any non-object element instead of throwing, which
                // is what lets the null check below do the skipping.
                val value = array.optJSONObject(i)
                if (value != null) {
                    val validatingValue = ValidatingValue(value)
                    validatingValuesArray.add(validatingValue)
                }
            }
            return validatingValuesArray
        } catch (e: JSONException) {
            throw ParsingException(e)
        }

    }

    /**
     * Never throws: optInt yields 0 for a missing or non-numeric key, so a missing UserId gives 0,
     * a missing AccessToAdminDashboard gives false and a missing UXState gives 0.
     */
    @JvmStatic
    fun parseValidationResult(json: JSONObject): ValidationResult {
        return json.run {
            ValidationResult(
                    userId = optInt("UserId"),
                    email = getOptionalString("Email"),
                    accessToken = getOptionalString("AccessToken"),
                    firebaseCustomToken = getOptionalString("FirebaseCustomToken"),
                    accessToAdminDashboard = optInt("AccessToAdminDashboard") != 0,
                    uxState = optInt("UXState")
            )
        }
    }

    /**
     * Writes the three fields of a ValidatingValue under the server's column, value and
     * cosmetic-value keys, the same keys encodeItemChanges uses for its current values.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeValidatingValue(v: ValidatingValue): JSONObject {
        val json = JSONObject()
        try {
            json.put("biCategoryColumnsId", v.categoryColumnsId)
            json.put("tValue", v.value)
            json.put("tCosmeticValue", v.cosmeticValue)
            return json
        } catch (e: JSONException) {
            throw EncodingException("Error making JSON body", e)
        }

    }

    /**
     * Only the first vCard in the candidate's string is read; the JSON body is built from its
     * emails, name, title, first URL, company, first address, birthday, first note and phone
     * numbers, and then the raw vCard string and the input method are attached.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeCandidateItem(candidate: CandidateItem): JSONObject {
        val reader = VCardReader(candidate.vCard)

        // Declared outside the try so it can be checked after the reader is closed.
        val vcard: VCard?
        try {
            vcard = reader.readNext()
        } catch (e: IOException) {
            throw EncodingException("candidate vCard string could not be parsed", e)
        } finally {
            // The reader is closed on success and on failure alike, before the null check below.
            reader.close()
        }
        // readNext returns null when the string holds no vCard at all, for example when it is
        // empty; that case is reported as its own EncodingException.
        if (vcard == null) {
            throw EncodingException("candidate vCard string did not contain a vCard")
        }

        val others = ArrayList<String>()
        val mobiles = ArrayList<String>()
        val fax = ArrayList<String>()

        // Sorts each phone number into one of three lists by its declared types.
        val telephones = vcard.telephoneNumbers
        for (telephone in telephones) {
            // FAX is checked first, so a number typed both FAX and CELL goes to the fax list; a
            // number with neither type, or with no types, goes to the landline list.
            val numbers: ArrayList<String> = when {
                telephone.types.contains(TelephoneType.FAX) -> fax
                telephone.types.contains(TelephoneType.CELL) -> mobiles
                else -> others
            }

            // Numbers for which p() yields null are dropped, but only after their list has been
            // chosen.
            telephone.p()?.let {
                numbers.add(it)
            }
        }

        val json = JSONObject()
        try {
            // Emails
            val emails = vcard.emails.mapNotNull {
                it.value
            }

            // An empty list becomes null so the EmailsArray key is left out entirely rather than
            // sent as an empty array.
            val emailsOrNull = if (emails.isEmpty()) null else emails

            emailsOrNull?.let {
                json.put("EmailsArray", JSONArray(it))
            }

            // Name
            vcard.m()?.let {
                val name = it.value

                name?.let {
                    json.put("Name", it)
                }
            }

            // Job title
            val jobTitle = vcard.titles.firstOrNull()?.value
            // On Android's JSONObject a null value removes the key, so when the vCard has no title
            // the body carries no JobTitle key.
            json.put("JobTitle", jobTitle)

            // Url
            vcard.urls.firstOrNull()?.let {
                val url = it.value

                url?.let {
                    json.put("Website", it)
                }
            }

            // Company
            vcard.o()?.let {
                val company = it.values?.firstOrNull()

                company?.let {
                    json.put("Company", it)
                }
            }

            // Address
            val address = vcard.addresses.firstOrNull()
            address?.let {
                // Six parts are taken from the first address, in this order, whatever their
                // content.
                val addressLines = with(it) {
                    listOf(x(), I(), C(),
                            G(), E(), w())
                }

                // Missing parts become empty strings, so the result always has six lines and five
                // newlines; with only the first and third parts set it reads
                // "first\n\nthird\n\n\n".
                json.put("Address", addressLines.joinToString("\n") { it ?: "" })
            }

            // Birthday
            vcard.h()?.let {
                val dateTime = it.p()

                dateTime?.let { calendar ->
                    val year = calendar.get(Calendar.YEAR)
                    // Calendar.MONTH counts from 0, so a value of 0 becomes month 1 in the output.
                    val month = calendar.get(Calendar.MONTH) + 1 // zero-based
                    val day = calendar.get(Calendar.DAY_OF_MONTH)

                    // Month and day are padded to two digits, so month 7 and day 3 give "07" and
                    // "03".
                    val formatted = String.format("%d-%02d-%02d", year, month, day)
                    json.put("Birthday", formatted)
                }
            }

            // Note
            vcard.notes.firstOrNull()?.let {
                val note = it.value

                note?.let {
                    json.put("Note", it)
                }
            }

            // Landline(s)
            json.put("LandlineArray", JSONArray(others))

            // Mobile(s)
            json.put("MobileArray", JSONArray(mobiles))

            // Fax
            json.put("FaxArray", JSONArray(fax))

            // vCard string
            candidate.vCard?.let {
                json.put("RawData", it)
            }

            // Input method
            candidate.inputMethod?.let {
                json.put("DetailsInputMethod", it)
            }

            return json

        } catch (e: JSONException) {
            throw EncodingException("Could not encode JSON body", e)
        }
    }

    /**
     * The length argument is sent as AccessTokenType, and the body goes out as a LoginUser request
     * built by CommunicationUtils.createRequestJsonObject.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeAccessTokenRequest(length: String): JSONObject {
        try {
            // RequestAccessToken is sent as the number 1 here, whereas encodeMigrationRequest
            // sends it as the boolean true.
            val body = JSONObject().put("RequestAccessToken", 1).put("AccessTokenType", length)
            return CommunicationUtils.createRequestJsonObject("LoginUser", body)
        } catch (e: JSONException) {
            throw EncodingException("Could not encode body", e)
        }

    }

    /**
     * Builds the same LoginUser request as encodeAccessTokenRequest but asks only for admin
     * dashboard privileges.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeAdminLoginRequest(): JSONObject {
        try {
            val body = JSONObject().put("RequestAdminDashboardPrivileges", 1)
            return CommunicationUtils.createRequestJsonObject("LoginUser", body)
        } catch (e: JSONException) {
            throw EncodingException("Could not encode body", e)
        }

    }

    /**
     * Sends the versions the client already holds so the server can answer with the New, Updated
     * and Deleted lists that parseUpdateResult reads.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeBarcodesAndCategories(itemsIdsAndVersions: Collection<ItemIdAndVersions>,
                                    categoriesIdAndVersion: List<CategoryIdAndVersion>): JSONObject {
        val jsonData = JSONObject()
        val barcodesJSONArray = JSONArray()
        val categoriesJSONArray = JSONArray()

        try {
            // Each entry is encoded by its own toJson, in the order the collection iterates; an
            // empty collection still produces an empty Barcodes array.
            for (itemIdAndVersions in itemsIdsAndVersions) {
                barcodesJSONArray.put(itemIdAndVersions.toJson())
            }
            for (categoryIdAndVersion in categoriesIdAndVersion) {
                categoriesJSONArray.put(categoryIdAndVersion.toJson())
            }
            jsonData.put("Barcodes", barcodesJSONArray)
            jsonData.put("Categories", categoriesJSONArray)
        } catch (e: JSONException) {
            throw EncodingException("Error with JSON", e)
        }

        // Both keys are always present, even when both input collections are empty.
        return jsonData
    }

    /**
     * Shared by encodeLoginRequest and encodeFirebaseLoginRequest: each builds the NewUser object
     * and this method wraps it as a MigrateUser request.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    private fun encodeMigrationRequest(newUser: JSONObject,
                                       requiresHaystackToken: Boolean,
                                       requiresFirebaseToken: Boolean): JSONObject {
        try {
            val body = JSONObject()
            body.put("NewUser", newUser)
            // Admin dashboard privileges are requested on every migration, whatever the two flags
            // say.
            body.put("RequestAdminDashboardPrivileges", 1)
            // A requested access token is always of type "long"; without this flag neither token
            // key is sent.
            if (requiresHaystackToken) {
                body.put("RequestAccessToken", true)
                body.put("AccessTokenType", "long")
            }
            if (requiresFirebaseToken) {
                body.put("RequestFirebaseCustomToken", true)
            }
            return CommunicationUtils.createRequestJsonObject("MigrateUser", body)
        } catch (e: JSONException) {
            throw EncodingException("Could not encode json", e)
        }

    }

    /**
     * Delegates entirely to PersonalNote.toJson; if that returns null, the !! raises a
     * NullPointerException rather than an EncodingException.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodePersonalNote(personalNote: PersonalNote): JSONObject {
        return personalNote.toJson()!!
    }

    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeMessage(message: Message): JSONObject {
        // Any exception from toJSON, not just JSONException, is wrapped as EncodingException.
        try {
            return message.toJSON()
        } catch (e: Exception) {
            throw EncodingException("Could not encode message", e)
        }

    }

    /**
     * Maps a Statistic to ActionType, Value, an optional ID and a Timestamp in seconds; each field
     * is taken from the Statistic member named in the code below.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeStatistic(currentStatistics: Statistic): JSONObject {
        try {
            val statsObject = JSONObject()

            statsObject.put("ActionType", currentStatistics.action.e())
            statsObject.put("Value", currentStatistics.timestamp)

            // The ID key is written only for a non-zero duration, so a duration of 0 leaves it out
            // rather than sending 0.
            val id = currentStatistics.duration
            if (id != 0L) {
                statsObject.put("ID", id)
            }

            // The size field is taken as seconds and scaled to milliseconds; a size of 5 gives
            // 5000 ms, and the division below brings the Timestamp back to 5.
            val millis = currentStatistics.size * 1000
            val calendar = GregorianCalendar()
            calendar.setTimeInMillis(millis)
            val tz = TimeZone.getTimeZone("UTC")
            calendar.setTimeZone(tz)

            statsObject.put("Timestamp", calendar.getTimeInMillis() / 1000)

            return statsObject
        } catch (e: JSONException) {
            throw EncodingException("Could not encode statistic", e)
        }

    }

    /**
     * Builds the export body; the filters object is attached only when it ends up with at least
     * one entry.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeCollectionExport(collectionExport: CollectionExport): JSONObject {
        try {
            val body = JSONObject()
            body.put("exportType", collectionExport.exportType.B)
            // The sendEmail flag is taken from includeHeaders and sent as 1 or 0.
            body.put("sendEmail", if (collectionExport.includeHeaders) 1 else 0)

            val filters = JSONObject()
            // With no range the filters object stays empty and is left out of the body.
            collectionExport.range?.let {
                val range = JSONObject()
                // onlyNewItems comes from the range's inclusive flag, again as 1 or 0.
                range.put("onlyNewItems", if (it.inclusive) 1 else 0)
                range.put("from", it.start)
                range.put("to", it.end)
                filters.put("range", range)
            }

            if (filters.length() > 0) {
                body.put("filters", filters)
            }

            return body
        } catch (e: JSONException) {
            throw EncodingException("Could not encode collection export", e)
        }

    }

    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeEmailMessage(message: EmailMessage): JSONObject {
        try {
            val json = JSONObject()
            json.put("userInput", message.userInput)
            json.put("recipientEmail", message.recipientEmail)
            // senderItemId is sent as a Long only when set; when it is null the key is left out.
            message.senderItemId?.let {
                json.put("senderItemId", it.toLong())
            }
            return json
        } catch (e: JSONException) {
            throw EncodingException("Could not encode email message", e)
        }

    }

    /**
     * Encodes every element in the collection's iteration order; the first EncodingException from
     * the encoder stops the loop and propagates, so no partial array is returned.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun <T> encodeArray(
            collection: Collection<T>,
            encoder: Encoder<T>): JSONArray {
        // Sized to the collection, then filled from an intermediate mapped list; an empty
        // collection yields an empty JSONArray.
        val list = ArrayList<JSONObject>(collection.size)
        list.addAll(collection.mapTo(ArrayList<JSONObject>()) {
            encoder.encode(it)
        })
        return JSONArray(list)
    }

    /**
     * Pairs an authorization token with the item id under the server's barcode-id key.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeAuthorization(authCode: String, itemId: Long): JSONObject {
        val json = JSONObject()
        try {
            json.put("AuthorizationToken", authCode)
            json.put("biBarcodeId", itemId)
            return json
        } catch (e: JSONException) {
            throw EncodingException("Error making JSON body", e)
        }

    }

    /**
     * Sends the item hash and the claim paradigm number unchanged.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeItemHash(itemHash: String, claimParadigm: Int): JSONObject {
        try {
            val json = JSONObject()
            json.put("vcHash", itemHash)
            json.put("iBehaviouralParadigm", claimParadigm)
            return json
        } catch (e: JSONException) {
            throw EncodingException("Error making JSON body", e)
        }

    }

    /**
     * Returns an array holding a single entry, nesting the phone suffix digits inside a Qualifiers
     * object next to the item id.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeBarcodeQualifiers(itemId: Long, phoneDigits: String): JSONArray {
        try {
            return JSONArray().put(JSONObject()
                    .put("biBarcodeId", itemId)
                    .put("Qualifiers",
                            JSONObject().put("PhoneSuffix4Digits", phoneDigits)))
        } catch (e: JSONException) {
            throw EncodingException("Could not encode JSON body", e)
        }

    }

    /**
     * Builds a geocoding request for the maps API as a JSON holder of the URL; parseGeocodeAddress
     * reads the matching response.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeGeocodeRequest(address: String): JSONObject {
        try {
            // The address is URL-encoded as UTF-8, so spaces become '+' and reserved characters
            // are percent-escaped; "a b&c" becomes "a+b%26c".
            val url = URL("https://maps.google.com/maps/api/geocode/json?address="
                    + URLEncoder.encode(address, "UTF-8") + "&sensor=false")
            // A URL object is stored here, whereas encodeAutocompleteRequest stores a plain
            // String.
            return JSONObject()
                    .put("url", url)
        } catch (urlException: MalformedURLException) {
            throw EncodingException("Could not encode suggestion", urlException)
        } catch (encodeException: UnsupportedEncodingException) {
            throw EncodingException("Could not encode suggestion", encodeException)
        } catch (jsonException: JSONException) {
            throw EncodingException("Could put url in json", jsonException)
        }

    }

    /**
     * Builds a place-autocomplete request URL with a fixed 500 radius; parsePlacePredictions reads
     * the matching response.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeAutocompleteRequest(suggestion: String, location: Location?): JSONObject {
        val json = JSONObject()
        try {
            var url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
            url += URLEncoder.encode(suggestion, "UTF-8") + "&sensor=false&radius=500"

            // Without a location the location parameter is left out; with one, latitude comes
            // before longitude, as in "&location=1.5,2.5".
            if (location != null) {
                val lat = location.latitude
                val lng = location.longitude
                url += "&location=$lat,$lng"
            }
            json.put("url", url)
            return json
        } catch (encodeException: UnsupportedEncodingException) {
            throw EncodingException("Could not encode suggestion", encodeException)
        } catch (jsonException: JSONException) {
            throw EncodingException("Could put url in json", jsonException)
        }

    }

    /**
     * Groups email hashes by their suffix: each map entry becomes one object in the Hashes array
     * holding the suffix and its list of hashes.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeEmailHashes(suffixAndEmailHashesMap: Map<String, Set<Long>>): JSONObject {
        val emailHashesObject = JSONObject()

        try {
            val suffixesAndEmailHashesArray = JSONArray()
            // The Hashes array is attached before it is filled; an empty map therefore gives a
            // body with an empty Hashes array.
            emailHashesObject.put("Hashes", suffixesAndEmailHashesArray)

            for ((key, value) in suffixAndEmailHashesMap) {
                val suffixAndEmailHashesObject = JSONObject()
                suffixesAndEmailHashesArray.put(suffixAndEmailHashesObject)
                suffixAndEmailHashesObject.put("EmailSuffix", key)

                val emailHashesArray = JSONArray()
                suffixAndEmailHashesObject.put("EmailHashes", emailHashesArray)
                // Hashes are written in the iteration order of each set, so their order in the
                // output follows that set.
                for (emailHash in value) {
                    emailHashesArray.put(emailHash.toLong())
                }
            }

            return emailHashesObject
        } catch (e: JSONException) {
            throw EncodingException("Could not encode email hashes", e)
        }

    }

    /**
     * Writes a null token as JSON null rather than leaving it out, so the userToken key is always
     * present.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeUserTokenRequest(token: String?): JSONObject {
        val json = JSONObject()

        try {
            // JSONObject.NULL is needed because putting a Kotlin null would remove the key instead
            // of sending null.
            val value = if (token == null) JSONObject.NULL else token
            json.put("userToken", value)
        } catch (e: JSONException) {
            Logger.error("Could not encode request")
            throw EncodingException("Could not encode json", e)
        }

        return json
    }

    /**
     * Sends each edited field with both its current and its initial pair of values, so the server
     * receives the previous value next to the new one.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeItemChanges(itemId: Long,
                          values: Collection<EditingFieldData>): JSONObject {
        try {

            // ItemDetails
            val itemDetails = JSONArray()
            // One detail object per field, in the collection's iteration order; an empty
            // collection sends an empty ItemDetails array.
            for (field in values) {
                val detail = JSONObject()
                detail.put("biCategoryColumnsId", field.fieldId)
                detail.put("tValue", field.currentFirst)
                detail.put("tCosmeticValue", field.currentSecond)
                detail.put("tPreviousValue", field.initialFirst)
                detail.put("tPreviousCosmeticValue", field.initialSecond)
                itemDetails.put(detail)
            }

            val json = JSONObject()
            json.put("biBarcodeId", itemId)
            json.put("ItemDetails", itemDetails)

            return json

        } catch (e: JSONException) {
            throw EncodingException("Failed to create JSON object for changed item", e)
        }

    }

    /**
     * Builds a body for a single email with fixed flags: input method OCR, not marked as scanned,
     * no claim sent, created under the user.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeClaimRequest(email: String): JSONObject {
        try {
            val json = JSONObject().put("EmailsArray", JSONArray().put(email))
                    .put("DetailsInputMethod", "OCR")
                    .put("MarkAsScanned", 0)
                    .put("SendClaim", 0)
                    .put("CreateUnderUser", 1)

            return json
        } catch (e: JSONException) {
            throw EncodingException("Could not encode claim request", e)
        }

    }

    /**
     * Wraps the email and password as the NewUser object of a MigrateUser request, with token
     * requests controlled by the two flags.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeLoginRequest(email: String,
                           password: String,
                           requiresHaystackToken: Boolean,
                           requiresFirebaseToken: Boolean): JSONObject {
        try {
            val newUser = JSONObject()
                    .put("Email", email)
                    .put("Password", password)

            return encodeMigrationRequest(newUser, requiresHaystackToken, requiresFirebaseToken)
        } catch (e: JSONException) {
            throw EncodingException("Could not encode json", e)
        }

    }

    /**
     * Same as encodeLoginRequest but identifies the user by a Firebase token in place of email and
     * password.
     */
    @JvmStatic
    @Throws(EncodingException::class)
    fun encodeFirebaseLoginRequest(firebaseToken: String,
                                   requiresHaystackToken: Boolean,
                                   requiresFirebaseToken: Boolean): JSONObject {
        try {
            val newUser = JSONObject().put("FirebaseToken", firebaseToken)

            return encodeMigrationRequest(newUser, requiresHaystackToken, requiresFirebaseToken)
        } catch (e: JSONException) {
            throw EncodingException("Could not encode json", e)
        }

    }

    /**
     * Maps every element through the mapper, in array order, into a list sized to the array.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun <T> parseArray(array: JSONArray,
                       map: JSONObjectMapper<T>): List<T> {
        try {
            val list = ArrayList<T>(array.length())
            for (i in 0 until array.length()) {
                // Each element is cast to JSONObject, so a non-object element raises
                // ClassCastException, which is not caught here; only JSONException is turned into
                // ParsingException.
                list.add(map.map(array.get(i) as JSONObject))
            }
            return list
        } catch (e: JSONException) {
            throw ParsingException("Could not decode array")
        }

    }

    /**
     * All five keys are required; the three flags are stored as integers, and any non-zero value
     * counts as true.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseCardConfig(json: JSONObject): CardConfig {
        try {
            return json.run {
                CardConfig(
                        itemId = getLong("itemId"),
                        companyId = getLong("companyId"),
                        isPremium = getInt("isPremium") != 0,
                        isEmailSignatureActive = getInt("isEmailSignatureActive") != 0,
                        hasCreatedEmailSignature = getInt("hasCreatedEmailSignature") != 0
                )
            }
        } catch (e: JSONException) {
            throw ParsingException("Could not decode card config", e)
        }
    }

    /**
     * Parses the category's columns first through parseArray with parseCategoryColumn, so a bad
     * column fails the whole category; description is the only optional field.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseCategory(json: JSONObject): Category {
        try {
            val columnsArray = json.getJSONArray("CategoryColumns")
            val decodedColumnsArray = parseArray(columnsArray,
                    object : JSONParser.JSONObjectMapper<CategoryColumn> {
                        // Delegates to parseCategoryColumn, which already reports failures as
                        // ParsingException.
                        @Throws(Exception::class)
                        override fun map(json: JSONObject): CategoryColumn {
                            return parseCategoryColumn(json)
                        }
                    })

            return Category(
                    idBiCatId = json.getLong("biCategoryId"),
                    name = json.getString("vcCategoryName"),
                    description = json.getOptionalString("vcCategoryDescription"),
                    iconPath = json.getString("vcIconPath"),
                    versionNumber = json.getInt("iVersionNumber"),
                    addToContacts = json.getInt("bAddToContacts"),
                    maxItemsNumber = json.getInt("iMaxItemsNumber"),
                    categoryColumns = decodedColumnsArray
            )
        } catch (e: JSONException) {
            throw ParsingException("Could not decode category")
        }

    }

    /**
     * Required keys are read with get* and fail the parse when missing; markup, title, label and
     * contact role are read with getOptionalString.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    private fun parseCategoryColumn(json: JSONObject): CategoryColumn {
        try {
            return json.run {
                CategoryColumn(
                        biCategoryColumnsId = getLong("biCategoryColumnsId"),
                        biCategoryId = getLong("biCategoryId"),
                        biColumnId = getLong("biColumnId"),
                        bIsNullable = getInt("bIsNollable") != 0,
                        bIsHidden = getInt("bIsHidden") != 0,
                        vcColumnMarkup = getOptionalString("vcColumnMarkup"),
                        iOrder = getInt("iOrder"),
                        biColumnSectionId = getLong("biColumnSectionId"),
                        vcColumnTitle = getOptionalString("vcColumnTitle"),
                        vcColumnLabel = getOptionalString("vcColumnLabel"),
                        bDuplicate = getInt("bDuplicate") != 0,
                        versionNumber = getInt("iVersionNumber"),
                        contactRole = getOptionalString("vcContactRole")
                )
            }
        } catch (e: JSONException) {
            throw ParsingException("Could not decode categoryColumn")
        }

    }

    /**
     * An empty array or a non-object first element both end as ParsingException.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseFirstObject(responseDetails: JSONArray): JSONObject {
        try {
            return responseDetails.getJSONObject(0)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode response", e)
        }

    }

    /**
     * Every key is required, description included; isMultiple is true for any non-zero value.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseColumn(json: JSONObject): Column {
        try {
            return json.run {
                Column(
                        idColumnId = getLong("biColumnId"),
                        name = getString("vcColumnName"),
                        type = getString("vcColumnType"),
                        iconPath = getString("vcIconPath"),
                        description = getString("vcColumnDescription"),
                        isMultiple = getInt("bIsMultiple") != 0,
                        versionNumber = getInt("iVersionNumber")
                )
            }
        } catch (e: JSONException) {
            throw ParsingException("Could not decode column")
        }

    }

    /**
     * All three lists must be present, even if empty; New and Updated are parsed as full columns,
     * while Deleted holds only ids.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    private fun parseColumnDelta(json: JSONObject): Delta<Column, Long> {
        try {
            val newArray = json.getJSONArray("New")
            val news = ArrayList<Column>(newArray.length())
            for (i in 0 until newArray.length()) {
                val currentObject = newArray.getJSONObject(i)
                val currentParsedColumn = parseColumn(currentObject)
                news.add(currentParsedColumn)
            }

            val updatedArray = json.getJSONArray("Updated")
            val updated = ArrayList<Column>(updatedArray.length())
            for (i in 0 until updatedArray.length()) {
                val currentObject = updatedArray.getJSONObject(i)
                updated.add(parseColumn(currentObject))
            }

            val removedArray = json.getJSONArray("Deleted")
            // Deleted entries are plain numbers, converted to Longs by JsonUtils.toLongList.
            val removed = JsonUtils.toLongList(removedArray)

            return Delta(news, updated, removed)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode column delta", e)
        }

    }

    /**
     * All four fields are required and passed to ColumnSection in the same order they are read.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseColumnSection(json: JSONObject): ColumnSection {
        try {
            val idColumnSectionId = json.getLong("biColumnSectionId")
            val sectionOrder = json.getInt("iSectionOrder")
            val sectionName = json.getString("vcSectionName")
            val versionNumber = json.getInt("iVersionNumber")
            return ColumnSection(idColumnSectionId, sectionOrder, sectionName, versionNumber)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode column section", e)
        }

    }

    /**
     * Same New, Updated and Deleted layout as parseColumnDelta, with elements parsed by
     * parseColumnSection.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    private fun parseColumnSectionDelta(json: JSONObject): Delta<ColumnSection, Long> {
        try {
            val newArray = json.getJSONArray("New")
            val news = ArrayList<ColumnSection>(newArray.length())
            for (i in 0 until newArray.length()) {
                val currentObject = newArray.getJSONObject(i)
                news.add(JSONParser.parseColumnSection(currentObject))
            }

            val updatedArray = json.getJSONArray("Updated")
            val updated = ArrayList<ColumnSection>(updatedArray.length())
            for (i in 0 until updatedArray.length()) {
                val currentObject = updatedArray.getJSONObject(i)
                updated.add(parseColumnSection(currentObject))
            }

            val removedArray = json.getJSONArray("Deleted")
            val removed = JsonUtils.toLongList(removedArray)

            return Delta(news, updated, removed)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode column section delta", e)
        }

    }

    /**
     * Only the id is required; the name and logo path may be missing, and the two trailing flags
     * always start out false.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseCompany(json: JSONObject): Company {
        try {
            val idCompanyId = json.getLong("biCompanyId")
            val companyName = JsonUtils.optStringOrNull(json, "CompanyName")
            val logoURI = JsonUtils.optStringOrNull(json, "vcLogoPath")
            // The two false flags are not read from the JSON.
            return Company(idCompanyId, companyName, logoURI, false, false)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode company", e)
        }

    }

    /**
     * Reads the id list from the first object of the array only; any later objects are ignored.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseCategoryColumnIds(json: JSONArray): List<Long> {
        try {
            val objectArray = json.getJSONObject(0).getJSONArray("CategoryColumnsIds")
            return JsonUtils.toLongList(objectArray)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode editable fields", e)
        }

    }

    /**
     * Both the generator URL and the recipient email are required.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseEmailSignatureRequest(json: JSONObject): EmailSignatureRequest {
        try {
            val url = json.getString("emailSignatureGeneratorUrl")
            val email = json.getString("recipientEmail")
            return EmailSignatureRequest(url, email)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode response", e)
        }

    }

    /**
     * Reads the body as a geocoding response and uses only its first result for the coordinates
     * and the formatted address.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseGeocodeAddress(serverResponse: ServerResponse): com.alviRel.haystack.data.Address {
        try {
            val jsonBody = JSONObject(serverResponse.body)
            // The first result's geometry is looked up three times, once per value; an empty
            // results array fails at getJSONObject(0) with ParsingException.
            val longitude = (jsonBody.get("results") as JSONArray)
                    .getJSONObject(0).getJSONObject("geometry")
                    .getJSONObject("location").getDouble("lng")

            val latitude = (jsonBody.get("results") as JSONArray)
                    .getJSONObject(0).getJSONObject("geometry")
                    .getJSONObject("location").getDouble("lat")

            val formattedAddress = (jsonBody.get("results") as JSONArray)
                    .getJSONObject(0).getString("formatted_address")

            // The log prints longitude before latitude, while Address takes latitude before
            // longitude.
            Logger.debug("Coords = $longitude, $latitude")

            return com.alviRel.haystack.data.Address(formattedAddress, latitude, longitude)
        } catch (e: JSONException) {
            throw ParsingException("Could not code/decode JSON", e)
        }

    }

    /**
     * Collects each prediction's description in response order; an empty predictions array gives
     * an empty list.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parsePlacePredictions(serverResponse: ServerResponse): ArrayList<String> {
        try {
            val jsonBody = JSONObject(serverResponse.body)
            val predictions = jsonBody.getJSONArray("predictions")
            val placePredictions = ArrayList<String>()
            for (index in 0 until predictions.length()) {
                val prediction = predictions.getJSONObject(index)
                val description = prediction.getString("description")
                placePredictions.add(description)
            }
            return placePredictions
        } catch (e: JSONException) {
            throw ParsingException("Could not code/decode JSON", e)
        }

    }

    /**
     * Takes the matched hashes from the first details object; a HashSet drops repeats, so [5, 5,
     * 7] becomes {5, 7}.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseMatchedEmailHashes(response: ServerResponse): Set<Long> {
        try {
            val detailsArray = response.detailsArray
            val matchedEmailHashesArray = detailsArray.getJSONObject(0)
                    .getJSONArray("MatchedEmailHashes")
            val matchedEmailHashes = HashSet<Long>(matchedEmailHashesArray.length())

            for (i in 0 until matchedEmailHashesArray.length()) {
                val emailHash = matchedEmailHashesArray.getLong(i)
                matchedEmailHashes.add(emailHash)
            }

            return matchedEmailHashes
        } catch (e: JSONException) {
            throw ParsingException("Could not get emailHashes from response", e)
        }

    }

    /**
     * companyId comes from the caller, not from the JSON; integrationId and connected are
     * required, while name, icon path and disconnect reason may be missing.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseIntegration(companyId: Long, json: JSONObject): Integration {
        try {
            val integrationId = json.getLong("integrationId")

            val model = json.run {
                Integration(
                        integrationId = integrationId,
                        companyId = companyId,
                        name = JsonUtils.optStringOrNull(this, "name"),
                        iconPath = JsonUtils.optStringOrNull(this, "iconPath"),
                        connected = getBoolean("connected"),
                        disconnectReason = JsonUtils.optStringOrNull(this, "disconnectReason")
                )
            }

            return model
        } catch (e: JSONException) {
            throw ParsingException("Could not decode integration", e)
        }

    }

    @JvmStatic
    @Throws(ParsingException::class)
    fun parseAuthUrl(serverResponse: ServerResponse): String {
        try {
            return serverResponse.detailsObject.getString("authUrl")
        } catch (e: JSONException) {
            throw ParsingException("Could not decode auth url", e)
        }

    }

    /**
     * Builds an item from three parts: its detail fields keyed by category-column id, its custom
     * details with OCR images, and its top-level flags and times.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    private fun parseItem(json: JSONObject): ItemRepresentation {
        try {
            val itemDetails = json.getJSONObject("ItemDetails")
            val fields = ArrayList<DetailRepresentation>()

            // Each key of ItemDetails is a category-column id written as a string, and its value
            // is an array of value pairs.
            val categoryColumnsIds = itemDetails.keys()
            while (categoryColumnsIds.hasNext()) {
                val categoryColumnsId = categoryColumnsIds.next()
                // A key that is not a number raises NumberFormatException, which is not caught
                // here, so it escapes instead of becoming ParsingException.
                val categoryColumnsIdLong = java.lang.Long.parseLong(categoryColumnsId)
                val values = itemDetails.getJSONArray(categoryColumnsId)

                // Each entry in the array becomes its own detail with the same id, so {"12": [a,
                // b]} yields two details for id 12.
                for (i in 0 until values.length()) {
                    val value = values.getJSONObject(i)
                    val firstValue = value.getString("tValue")
                    val secondValue = value.getString("tCosmeticValue")
                    fields.add(DetailRepresentation(categoryColumnsIdLong, firstValue, secondValue))
                }
            }

            val customDetails = json.getJSONObject("CustomDetails")
            // Sized from the OcrImages array before that array is read again below for iteration.
            val ocrImages = ArrayList<OcrImageRepresentation>(customDetails.getJSONArray("OcrImages").length())
            val ocrImagesArray = customDetails.getJSONArray("OcrImages")
            for (i in 0 until ocrImagesArray.length()) {
                val currentRepresentation = ocrImagesArray.getJSONObject(i)
                val frontImagePath = currentRepresentation.getString("FrontImagePath")
                val backImagePath = currentRepresentation.getString("BackImagePath")
                val uploadTime = currentRepresentation.getLong("UploadTime")
                ocrImages.add(OcrImageRepresentation(frontImagePath, backImagePath, uploadTime))
            }
            val personalNode = customDetails.getString("tPersonalNote")
            val customVersion = customDetails.getInt("iVersionNumber")
            val customDetailsRepresentation = CustomDetailsRepresentation(personalNode, customVersion, ocrImages)

            val sentHash = json.getString("SentHash")
            val itemHashId = json.getString("vcItemHashId")
            val biBarcodeId = json.getLong("biBarcodeId")
            val biCategoryId = json.getLong("biCategoryId")
            val iVersionNumber = json.getInt("iVersionNumber")
            // These flags are true only for exactly 1, unlike the != 0 checks elsewhere, so a
            // value of 2 gives false.
            val bCreator = json.getInt("bCreator") == 1
            val bClaimed = json.getInt("bClaimed") == 1
            val bCreated = json.getInt("Created") == 1
            val clearanceLevel = json.getInt("ClearanceLevel")
            val eligibleForBrandingEnum = json.getInt("EligibleForBrandingEnum")
            val biScanTime = json.getLong("biScanTime")
            val itemModifyTime = json.getLong("ItemModifyTime")
            val userModifyTime = json.getLong("UserModifyTime")
            // Unlike the flags above, this one must be a boolean in the response.
            val isEmailChangeNeedAuthorization = json.getBoolean("IsEmailChangeNeedAuthorization")

            return ItemRepresentation(sentHash, itemHashId, biBarcodeId, biCategoryId, iVersionNumber, bCreator,
                    bClaimed, bCreated, clearanceLevel, eligibleForBrandingEnum, biScanTime, itemModifyTime,
                    userModifyTime, isEmailChangeNeedAuthorization, customDetailsRepresentation, fields)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode item representation", e)
        }

    }

    /**
     * Same New, Updated and Deleted layout as the other deltas, but New and Updated are parsed as
     * items through parseItems.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    private fun parseItemDelta(json: JSONObject): Delta<ItemRepresentation, Long> {
        try {
            val newsArray = json.getJSONArray("New")
            val news = parseItems(newsArray)

            val updatedArray = json.getJSONArray("Updated")
            val updated = parseItems(updatedArray)

            val removedArray = json.getJSONArray("Deleted")
            val removed = JsonUtils.toLongList(removedArray)

            return Delta(news, updated, removed)

        } catch (e: JSONException) {
            throw ParsingException("Could not decode item delta", e)
        }

    }

    /**
     * Parses each element with parseItem in order; the first bad item fails the whole list.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseItems(json: JSONArray): List<ItemRepresentation> {
        try {
            val items = ArrayList<ItemRepresentation>(json.length())
            for (i in 0 until json.length()) {
                val currentObject = json.getJSONObject(i)
                val currentColumn = parseItem(currentObject)
                items.add(currentColumn)
            }
            return items
        } catch (e: JSONException) {
            throw ParsingException("Could not decode column section", e)
        }

    }

    /**
     * Reads each entry as a Long in array order; an entry that is not numeric fails the whole
     * list.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseSucceededItemIds(succeededItemsJsonArray: JSONArray): ArrayList<Long> {
        val succeededIds = ArrayList<Long>()
        try {
            for (index in 0 until succeededItemsJsonArray.length()) {
                succeededIds.add(succeededItemsJsonArray.getLong(index))
            }

            return succeededIds
        } catch (e: JSONException) {
            throw ParsingException("Could not decoded deleted item ids", e)
        }

    }

    /**
     * Unlike parseValidationResult, UserId, Email, AccessToAdminDashboard and UXState are required
     * here, and only the two tokens may be missing.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseMigrationResult(json: JSONObject): MigrationResult {
        try {
            return json.run {
                MigrationResult(
                        userId = getInt("UserId").toLong(),
                        email = getString("Email"),
                        accessToken = getOptionalString("AccessToken"),
                        firebaseCustomToken = getOptionalString("FirebaseCustomToken"),
                        accessToAdminDashboard = getInt("AccessToAdminDashboard") != 0,
                        uxState = getInt("UXState")
                )
            }
        } catch (e: JSONException) {
            throw ParsingException("Could not decode migration result", e)
        }

    }

    /**
     * Reads the four delta sections of an update response; all four keys must be present, and a
     * failure in any of them fails the whole update.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseUpdateResult(serverResponse: ServerResponse): UpdateResult {
        try {
            val itemJson = serverResponse.detailsObject.getJSONObject("Barcodes")
            // parseItemDelta reports its own failures as ParsingException, which passes through
            // this catch untouched.
            val itemDelta = parseItemDelta(itemJson)

            val categoryJson = serverResponse.detailsObject.getJSONObject("Categories")
            val categoryDelta = parseCategoryDelta(categoryJson)

            val columnJson = serverResponse.detailsObject.getJSONObject("Columns")
            val columnDelta = parseColumnDelta(columnJson)

            val columSectionJson = serverResponse.detailsObject.getJSONObject("Sections")
            val columnSectionDelta = parseColumnSectionDelta(columSectionJson)

            return UpdateResult(itemDelta, categoryDelta, columnDelta, columnSectionDelta)
        } catch (e: JSONException) {
            throw ParsingException("Could not decode updates", e)
        }

    }

    /**
     * Same layout as parseColumnDelta, with New and Updated elements parsed by parseCategory;
     * Deleted is converted inline to ids.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    private fun parseCategoryDelta(json: JSONObject): Delta<Category, Long> {
        try {
            val newArray = json.getJSONArray("New")
            val news = ArrayList<Category>(newArray.length())
            for (i in 0 until newArray.length()) {
                val currentObject = newArray.getJSONObject(i)
                val currentSection = parseCategory(currentObject)
                news.add(currentSection)
            }

            val updatedArray = json.getJSONArray("Updated")
            val updated = ArrayList<Category>(updatedArray.length())
            for (i in 0 until updatedArray.length()) {
                val currentObject = updatedArray.getJSONObject(i)
                val currentSection = parseCategory(currentObject)
                updated.add(currentSection)
            }

            return Delta(news, updated, JsonUtils.toLongList(json.getJSONArray("Deleted")))
        } catch (e: JSONException) {
            throw ParsingException("Could not decode category delta", e)
        }

    }

    /**
     * Takes a raw response string, checks its Status, then returns the upload URL from the first
     * Details object.
     */
    @JvmStatic
    @Throws(ParsingException::class)
    fun parseImageUploadUrl(jsonResult: String): String {
        try {
            val json = JSONObject(jsonResult)
            val responseStatus = json.getInt("Status")
            // Only 2xx statuses pass; 204 passes, while 199 or 300 throw with the status in the
            // message.
            if (responseStatus < 200 || responseStatus >= 300) {
                throw ParsingException("Something went wrong with image upload. " +
                        "Status: $responseStatus")
            }

            val details = json.getJSONArray("Details")
            val url = details.getJSONObject(0)
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // gets its own message.
            if (url.isNull("TempFileSslUrl")) {
                throw ParsingException("Response did not contain image url")
            }

            return url.getString("TempFileSslUrl")
        } catch (e: JSONException) {
            throw ParsingException("Could not decode image upload result")
        }

    }

    /**
     * Never throws: a missing or empty Email becomes null, and dashboard access is true only when
     * the value is exactly 1.
     */
    @JvmStatic
    fun parseUserInfo(detail: JSONObject): UserInfo {
        return detail.run {
            // optString returns an empty string for a missing key, so the empty check covers both
            // the missing and the blank case.
            val email = optString("Email").let {
                if (it.isNotEmpty()) it else null
            }
            val hasUserDashboard = optInt("AccessToAdminDashboard") == 1
            UserInfo(email, hasUserDashboard)
        }
    }
}
