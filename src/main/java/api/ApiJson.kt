/*
 * Builds the JSON bodies the app sends to the server and to the map endpoints, and turns server
 * JSON back into model objects. Encoders read a model or plain values and return a JSONObject;
 * most of them rethrow a JSONException as CommunicationException. Decoders read a JSONObject, a
 * JSONArray or a ServerResponse; most of them rethrow a JSONException as UnknownNetworkException.
 * No state is shared, so calls can come in any order. Some entry points delegate: decodeUpdates
 * runs four delta decoders that reuse the single-object decoders, and the two login-by-credential
 * builders both go through migrateUserRequestToJson.
 */
package api

import ezvcard.VCard
import ezvcard.io.text.VCardReader
import ezvcard.parameter.TelephoneType
import android.location.Location
import app.account.NamedLocation
import app.model.AccessTokenResponse
import app.model.CardConfig
import app.model.Category
import app.model.CategoryColumn
import app.model.CategoryIdAndVersion
import app.model.Choice
import app.model.Column
import app.model.ColumnSection
import app.model.ContactItem
import app.model.DeviceSummary
import app.model.EmailMessage
import app.model.EmailSignatureRequest
import app.model.ExportOptions
import app.model.ItemIdAndVersions
import app.model.ItemJson
import app.model.LoginResult
import app.model.Message
import app.model.MigrationResult
import app.model.Statistic
import app.model.UserToken
import app.util2.AppLogger
import app.util2.AvatarCoverHelper
import app.util2.JsonUtils
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.time.temporal.ChronoField
import java.util.GregorianCalendar
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ApiJson {

    /**
     * Contract used by decodeList: an implementation turns one JSON object into a T and reports
     * bad input as UnknownNetworkException.
     */
    interface JsonDecoder<T> {
        @Throws(UnknownNetworkException::class)
        fun decode(json: JSONObject): T
    }

    /**
     * Contract used by toJsonArray: an implementation turns one item into a JSON object and
     * reports failure as CommunicationException.
     */
    interface JsonEncoder<T> {
        @Throws(CommunicationException::class)
        fun encode(item:T): JSONObject
    }

    /**
     * Parses the contact's vCard text and flattens it into the server's contact fields. Only the
     * first card in the text is used. Any further cards are ignored. For several single-valued
     * fields, only the first entry (title, URL, organization value, address, note) is sent.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun contactToJson(candidate: ContactItem): JSONObject {


        // The reader is closed in the finally block, so it is released whether parsing succeeds,
        // throws, or finds no card.
        val vCardReader = VCardReader(candidate.vCard)
        val vCard: VCard?
        try {
            // readNext returns null when the text holds no card; that case is handled below, after
            // the reader is closed.
            vCard = vCardReader.readNext()
        } catch (e: IOException) {
            throw CommunicationException("candidate vCard string could not be parsed", e)
        } finally {
            vCardReader.close()
        }

        // Text that parses but contains no card is rejected here, so the body is never built from
        // an empty contact.
        if (vCard == null) {
            throw CommunicationException("candidate vCard string did not contain a vCard")
        }

        // These three lists end up as LandlineArray, MobileArray and FaxArray; the loop below
        // fills them.
        val landlines = ArrayList<String>()
        val mobiles = ArrayList<String>()
        val faxes = ArrayList<String>()

        // Each number goes into exactly one list. The FAX check runs first, so an entry matching
        // both FAX and CELL lands in faxes. An entry matching neither is a landline. Entries
        // whose value is null are skipped.
        for (phone in vCard.telephoneNumbers) {
            val list = if (phone.types.contains(TelephoneType.FAX)) faxes
            else if (phone.types.contains(TelephoneType.CELL)) mobiles else landlines
            phone.text?.let { list.add(it) }
        }

        val json = JSONObject()
        try {
            // Email entries with a null value are dropped. EmailsArray is added only when at least
            // one address is left, so a contact without email has no such key.
            val emails = vCard.emails.mapNotNull { it.value }
            if (emails.isNotEmpty()) {
                json.put("EmailsArray", JSONArray(emails))
            }

            vCard.formattedName?.value?.let { json.put("Name", it) }
            // In org.json, put with a null value removes the key, so JobTitle is absent rather
            // than null when the card has no title.
            json.put("JobTitle", vCard.titles.firstOrNull()?.value)

            vCard.urls.firstOrNull()?.value?.let { json.put("Website", it) }
            vCard.organization?.values?.firstOrNull()?.let { json.put("Company", it) }

            val address = vCard.addresses.firstOrNull()
            // A structured address is always sent as six newline-joined parts in this fixed order.
            // Only when there is none does the first orphaned label fill Address instead.
            if (address != null) {
                // Empty parts still keep their place. For example, a card with only locality Paris
                // and country France gives "\n\nParis\n\n\nFrance".
                json.put("Address", listOf(address.extendedAddress, address.streetAddress, address.locality,
                        address.region, address.postalCode, address.country).joinToString("\n") { it ?: "" })
            } else {
                // The label's raw text is sent unchanged; if there is neither an address nor a
                // label, Address is left out.
                vCard.orphanedLabels.firstOrNull()?.let { json.put("Address", it.value) }
            }

            // MONTH_OF_YEAR is one-based. For example, year 1990, month 3, day 5 gives
            // "1990-03-05".
            vCard.birthday?.date?.let { date ->
                val dateStr = String.format("%d-%02d-%02d",
                    date.get(ChronoField.YEAR), date.get(ChronoField.MONTH_OF_YEAR), date.get(ChronoField.DAY_OF_MONTH))
                json.put("Birthday", dateStr)
            }

            vCard.notes.firstOrNull()?.value?.let { json.put("Note", it) }

            // Unlike EmailsArray, the three phone arrays are always present and may be empty.
            json.put("LandlineArray", JSONArray(landlines))
            json.put("MobileArray", JSONArray(mobiles))
            json.put("FaxArray", JSONArray(faxes))

            // RawData carries the original vCard text, so the server receives both the parsed
            // fields and the source.
            candidate.vCard?.let { json.put("RawData", it) }
            json.put("DetailsInputMethod", candidate.inputMethod)

            return json
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode JSON body", e)
        }

    }

    /**
     * Maps export options to the export request. exportType comes from the format's extension.
     * filters appears only when a range is set. With no range, the body holds just exportType and
     * sendEmail.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun exportCollectionToJson(collectionExport: ExportOptions):JSONObject {
        try {
            // Both flags are sent as 1 or 0 integers, not as JSON booleans; sendEmail is taken
            // from includeHeader.
            val json = JSONObject().put("exportType", collectionExport.format.extension).put("sendEmail",
                if (collectionExport.includeHeader) 1 else 0)

            val filters = JSONObject()
            val range = collectionExport.range
            // The range's own includeHeader becomes onlyNewItems; from and to are passed in the
            // range's millisecond values unchanged.
            if (range != null)
                filters.put("range", JSONObject()
                        .put("onlyNewItems", if (range.includeHeader) 1 else 0)
                        .put("from", range.startMs)
                        .put("to", range.endMs))
            // An empty filters object is never sent; today only range can fill it, so filters
            // exists exactly when range is non-null.
            if (filters.length() > 0)
                json.put("filters", filters)

            return json
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode collection export", e)
        }
    }

    /**
     * userInput and recipientEmail are always written (org.json drops a key whose value is null);
     * senderItemId is included only when set.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun emailMessageToJson(message: EmailMessage): JSONObject {
        try {
            val json = JSONObject()
            json.put("userInput", message.userInput)
            json.put("recipientEmail", message.recipientEmail)
            message.senderItemId?.let { json.put("senderItemId", it) }
            return json
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode email message", e)
        }
    }

    /**
     * Catches every Exception from Message.toJson, not only JSONException, so any encoding failure
     * reaches callers as CommunicationException.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun messageToJson(message: Message): JSONObject {
        try {
            return message.toJson()
        } catch (e: Exception) {
            throw CommunicationException("Could not encode message", e)
        }
    }

    /**
     * Returns whatever ItemJson.toJson gives, including null, with no wrapping of errors.
     */
    @JvmStatic
    fun personalNoteToJson(personalNote:ItemJson): JSONObject? {
        return  personalNote.toJson()
    }

    /**
     * ActionType is sent as the action's code, Value as the raw action value, and Timestamp in
     * whole seconds.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun statisticToJson(currentStatistics: Statistic): JSONObject {
        try {
            val statistic = JSONObject()
            statistic.put("ActionType", currentStatistics.getActionType().code)
            statistic.put("Value", currentStatistics.getActionValue())
            // An item id of 0 means no item, so the ID key is omitted instead of being sent as 0.
            if (currentStatistics.getItemId() != 0L) {
                statistic.put("ID", currentStatistics.getItemId())
            }
            val cal = GregorianCalendar()
            // The seconds value goes through the calendar in milliseconds and is divided back. For
            // example, 1500 becomes 1,500,000 ms and is sent as 1500.
            cal.timeInMillis = currentStatistics.getTimestamp() * 1000
            cal.timeZone = TimeZone.getTimeZone("UTC")
            statistic.put("Timestamp", cal.timeInMillis / 1000)
            return statistic
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode statistic", e)
        }
    }

    /**
     * Encodes items in the collection's iteration order; the first encoder failure stops the loop
     * and propagates unchanged.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun <T> toJsonArray(collection: Collection<T>, encoder: JsonEncoder<T>): JSONArray {
        val jsonArray = ArrayList<JSONObject>(collection.size)
        for (item in collection)
            jsonArray.add(encoder.encode(item))
        return JSONArray(jsonArray)
    }

    /**
     * Pairs an item hash with a behaviour code under the server's key names; neither value is
     * checked.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun hashClaimToJson(itemHash: String, claimParadigm: Int): JSONObject {
        // make json object
        try {
            val json = JSONObject()
            json.put("vcHash", itemHash)
            json.put("iBehaviouralParadigm", claimParadigm)
            return json
        } catch (e: JSONException) {
            throw CommunicationException("Error making JSON body", e)
        }
    }

    /**
     * Builds no request itself. It wraps a Google Maps geocoding URL for the address in a JSON
     * object under url, for a caller that performs the fetch. decodeGeocodeResult reads the
     * response.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun geocodeRequestToJson (address: String): JSONObject{
        try {
            // URLEncoder encodes the address for a query string, so spaces become + and reserved
            // characters become %XX sequences.
            val url = URL("https://maps.google.com/maps/api/geocode/json?address=" + URLEncoder.encode(address, "UTF-8") + "&sensor=false")
            return JSONObject().put("url", url)
        } catch (e: MalformedURLException) {
            throw CommunicationException("Could not encode suggestion", e)
        } catch (e: UnsupportedEncodingException) {
            throw CommunicationException("Could not encode suggestion", e)
        } catch (e: JSONException) {
            throw CommunicationException("Could put url in json", e)
        }
    }

    /**
     * Wraps a Places autocomplete URL for the typed text under url. The radius of 500 is always
     * appended. The location is added only when one is given. decodePlacePredictions reads the
     * response.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun placesRequestToJson(suggestion: String, location: Location?): JSONObject {
        try {
            var url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + URLEncoder.encode(suggestion, "UTF-8") + "&sensor=false&radius=500"

            if (location != null) {
                // Coordinates are appended as latitude then longitude using Double's string form.
                // For example, 51.5 and -0.12 give &location=51.5,-0.12.
                url += "&location=" + location.latitude + "," + location.longitude
            }


            return JSONObject()
                    .put("url", url)


        } catch (e: UnsupportedEncodingException) {
            throw CommunicationException("Could not encode suggestion", e)
        } catch (e: JSONException) {
            throw CommunicationException("Could put url in json", e)
        }

    }

    /**
     * Sends one chunk per email suffix. Each chunk holds the suffix and its list of numeric
     * hashes. An empty map yields {"Hashes":[]}. decodeMatchedEmailHashes reads the server's
     * answer.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun emailHashesToJson(suffixAndEmailHashesMap: Map<String, Set<Long>>): JSONObject {
        val jsonObject = JSONObject()
        try {
            val hashes = JSONArray()
            // The arrays and chunks are attached before they are filled. This works because
            // org.json stores the reference, so later puts show in the final output.
            jsonObject.put("Hashes", hashes)
            for ((key, value) in suffixAndEmailHashesMap) {
                val chunk = JSONObject()
                hashes.put(chunk)
                chunk.put("EmailSuffix", key)
                val hashesJson = JSONArray()
                chunk.put("EmailHashes", hashesJson)
                for (hash in value) {
                    hashesJson.put(hash)
                }
            }
            return jsonObject
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode email hashes", e)
        }

    }

    /**
     * Always produces a body with a userToken key, even when no token is available.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun userTokenToJson(token: String?): JSONObject {
        val jsonObject = JSONObject()
        try {
            // JSONObject.NULL keeps the key with an explicit JSON null, whereas put with a Kotlin
            // null would remove it.
            jsonObject.put("userToken", token ?: JSONObject.NULL)
        } catch (e: JSONException) {
            AppLogger.error("Could not encode request")
            throw CommunicationException("Could not encode json", e)
        }

        return jsonObject
    }

    /**
     * Builds a claim body for a single email with fixed flags: input method OCR, not marked as
     * scanned, no claim sent, and created under the user.
     */
    @JvmStatic
    fun claimRequestToJson(email: String): JSONObject {
        try {
            return JSONObject()
                    .put("EmailsArray", JSONArray().put(email))
                    .put("DetailsInputMethod", "OCR")
                    .put("MarkAsScanned", 0)
                    .put("SendClaim", 0)
                    .put("CreateUnderUser", 1)
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode claim request", e)
        }

    }

    /**
     * Wraps email and password as NewUser and hands them to migrateUserRequestToJson, which adds
     * the token requests and the action wrapper.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun credentialsRequestToJson(email: String, password: String, requiresHaystackToken: Boolean, requiresFirebaseToken: Boolean): JSONObject {
        try {
            val newUser = JSONObject()
                    .put("Email", email)
                    .put("Password", password)
            return migrateUserRequestToJson(newUser, requiresHaystackToken, requiresFirebaseToken)
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode json", e)
        }
    }

    /**
     * Same shape as credentialsRequestToJson, but NewUser carries only a Firebase token instead of
     * email and password.
     */
    @JvmStatic
    fun firebaseTokenRequestToJson(firebaseToken: String, requiresHaystackToken: Boolean, requiresFirebaseToken: Boolean): JSONObject {
        try {
            val newUser = JSONObject()
                    .put("FirebaseToken", firebaseToken)
            return migrateUserRequestToJson(newUser, requiresHaystackToken, requiresFirebaseToken)
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode json", e)
        }
    }

    /**
     * Shared by both login builders. It always asks for admin dashboard privileges. It adds a
     * long-lived access token request and a Firebase custom token request only when the matching
     * flag is set. decodeMigrationResult reads the reply.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    private fun migrateUserRequestToJson(newUser: JSONObject, requiresHaystackToken: Boolean, requiresFirebaseToken: Boolean): JSONObject {
        try {
            val body = JSONObject()
                    .put("NewUser", newUser)
                    .put("RequestAdminDashboardPrivileges", 1)
            // The token request here uses JSON true and the fixed type long.
            // accessTokenRequestToJson sends 1 and a caller-chosen type instead.
            if (requiresHaystackToken) {
                body.put("RequestAccessToken", true)
                body.put("AccessTokenType", "long")
            }
            if (requiresFirebaseToken) {
                body.put("RequestFirebaseCustomToken", true)
            }

            // The body is passed with the action name to RequestUtils.buildActionWithObject, whose
            // result is returned as the request.
            return RequestUtils.buildActionWithObject("MigrateUser", body)
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode json", e)
        }

    }

    /**
     * Lists the client's known items and categories with their versions by calling each one's
     * toJson, presumably so the server can answer with changes; decodeUpdates parses such answers.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun barcodesAndCategoriesToJson(itemsIdsAndVersions: Collection<ItemIdAndVersions>, categoriesIdAndVersion: List<CategoryIdAndVersion>): JSONObject {
        val result = JSONObject()
        val items = JSONArray()
        val categories = JSONArray()
        try {
            for (i in itemsIdsAndVersions) {
                items.put(i.toJson())
            }
            for (c in categoriesIdAndVersion) {
                categories.put(c.toJson())
            }
            // Both keys are always present, as empty arrays when the inputs are empty.
            result.put("Barcodes", items)
            result.put("Categories", categories)
            return result
        } catch (e: JSONException) {
            throw CommunicationException("Error with JSON", e)
        }
    }

    /**
     * LoginUser request that asks only for admin dashboard privileges.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun loginUserRequestToJson(): JSONObject {
        try {
            return RequestUtils.buildActionWithObject("LoginUser", JSONObject().put("RequestAdminDashboardPrivileges", 1))
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode body", e)
        }

    }

    /**
     * LoginUser request for an access token. The same length string is later passed to
     * decodeUserToken, which stores it on the resulting UserToken.
     */
    @JvmStatic
    @Throws(CommunicationException::class)
    fun accessTokenRequestToJson(length: String): JSONObject {
        try {
            return RequestUtils.buildActionWithObject("LoginUser", JSONObject()
                    .put("RequestAccessToken", 1)
                    .put("AccessTokenType", length))
        } catch (e: JSONException) {
            throw CommunicationException("Could not encode body", e)
        }
    }

    /**
     * Decodes every element with the given decoder, keeping array order. The first decoder failure
     * propagates unchanged.
     */
    @JvmStatic
    fun <T> decodeList(array: JSONArray, decoder: JsonDecoder<T>): List<T> {
        try {
            val result = ArrayList<T>(array.length())
            // For an empty array, 0..-1 is an empty range, so the result is an empty list.
            for (i in 0..array.length() - 1)
                // Each element must be a JSON object because it is cast directly; the cast is
                // outside the JSONException handling.
                result.add(decoder.decode(array[i] as JSONObject))
            return result
        } catch (e: JSONException) {
            // The JSONException is not attached as the cause here, unlike most other decoders.
            throw UnknownNetworkException("Could not decode array")
        }

    }

    /**
     * All five keys are required. The three flags arrive as integers, and any non-zero value, such
     * as 2, counts as true.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeCardConfig(json: JSONObject): CardConfig {
        try {
            return CardConfig(
                    json.getLong("itemId"),
                    json.getLong("companyId"),
                    json.getInt("isPremium") != 0,
                    json.getInt("isEmailSignatureActive") != 0,
                    json.getInt("hasCreatedEmailSignature") != 0
            )
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode card config", e)
        }

    }

    /**
     * Decodes the column list before the scalar fields, so a bad column fails the category before
     * its id is read. The Category gets false and null for its last two arguments, which the JSON
     * never supplies.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeCategory(json: JSONObject): Category {
        // Every key read here is required, except vcCategoryDescription, which may be absent or
        // null. The name and the description, when present, are passed through
        // AvatarCoverHelper.escapeHtml.
        try {
            // A missing CategoryColumns key fails the whole category through the outer catch.
            val categoryColumnsArray = json.getJSONArray("CategoryColumns")
            val categoryColumns = ArrayList<CategoryColumn>(categoryColumnsArray.length())
            // a broken column list is reported as an array failure, not as a category failure
            try {
                for (i in 0..categoryColumnsArray.length() - 1) {
                    categoryColumns.add(decodeCategoryColumn(categoryColumnsArray[i] as JSONObject))
                }
            } catch (e: JSONException) {
                throw UnknownNetworkException("Could not decode array")
            }

            val id = json.getLong("biCategoryId")
            val name = AvatarCoverHelper.escapeHtml(json.getString("vcCategoryName"))
            val description = json.getOptionalString("vcCategoryDescription")?.let { AvatarCoverHelper.escapeHtml(it) }
            val iconPath = json.getString("vcIconPath")
            val version = json.getInt("iVersionNumber")
            val addToContacts = json.getInt("bAddToContacts")
            val maxItemsNumber = json.getInt("iMaxItemsNumber")


            return Category(id, name, description, iconPath, version, addToContacts, maxItemsNumber, categoryColumns, false, null)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode category")
        }

    }

    /**
     * The optional strings (markup, title, label, contact role) may be absent. Every other key is
     * required, and integer flags count as true when non-zero. An UnknownNetworkException thrown
     * here passes straight through decodeCategory's catch blocks.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    private fun decodeCategoryColumn(json: JSONObject): CategoryColumn {
        try {
            val id = json.getLong("biCategoryColumnsId")
            val categoryId = json.getLong("biCategoryId")
            val columnId = json.getLong("biColumnId")
            val isNollable = json.getInt("bIsNollable") != 0
            val isHidden = json.getInt("bIsHidden") != 0
            val markup = json.getOptionalString("vcColumnMarkup")
            val order = json.getInt("iOrder")
            val columnSectionId = json.getLong("biColumnSectionId")
            val columnTitle = json.getOptionalString("vcColumnTitle")
            val label = json.getOptionalString("vcColumnLabel")
            val duplicate = json.getInt("bDuplicate") != 0
            val version = json.getInt("iVersionNumber")
            val contactRole = json.getOptionalString("vcContactRole")
            val itemEditorOrder = json.getInt("iItemEditorOrder")
            val itemEditorImportant = json.getInt("bIsItemEditorImportant")

            // bIsItemEditorImportant is read as an int above and turned into a boolean only here,
            // with the same non-zero rule.
            return CategoryColumn(id, categoryId, columnId, isNollable, isHidden, markup, order, columnSectionId, columnTitle, label, duplicate, version, contactRole, itemEditorOrder, itemEditorImportant != 0)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode categoryColumn")
        }

    }

    /**
     * Reads the server's New, Updated and Deleted lists for categories. All three keys are
     * required, and a failure in any element aborts the whole delta.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    private fun decodeCategoryDelta(json: JSONObject): Delta<Category, Long> {
        try {
            val newCategoriesJson = json.getJSONArray("New")
            val newCategories = ArrayList<Category>(newCategoriesJson.length())
            for (i in 0..newCategoriesJson.length() - 1) {
                newCategories.add(decodeCategory(newCategoriesJson.getJSONObject(i)))
            }
            val updatedCategoriesJson = json.getJSONArray("Updated")
            val updatedCategories = ArrayList<Category>(updatedCategoriesJson.length())
            for (i in 0..updatedCategoriesJson.length() - 1) {
                updatedCategories.add(decodeCategory(updatedCategoriesJson.getJSONObject(i)))
            }
            // Deleted entries are ids only, turned into a List<Long> by JsonUtils.toLongList.
            val deletedCategories = JsonUtils.toLongList(json.getJSONArray("Deleted"))

            return Delta<Category, Long>(newCategories, updatedCategories, deletedCategories)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode category delta", e)
        }

    }

    /**
     * Every key is required, including the description. bIsMultiple counts as true when non-zero.
     * The final false and null are not taken from the JSON.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeColumn(json: JSONObject): Column {
        try {
            return Column(
                    json.getLong("biColumnId"),
                    json.getString("vcColumnName"),
                    json.getString("vcColumnType"),
                    json.getString("vcIconPath"),
                    json.getString("vcColumnDescription"),
                    json.getInt("bIsMultiple") != 0,
                    json.getInt("iVersionNumber"),
                    false,
                    null)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode column")
        }

    }

    /**
     * Same New/Updated/Deleted structure as the category delta, using decodeColumn for each
     * element and ids for deletions.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    private fun decodeColumnDelta(json: JSONObject): Delta<Column, Long> {
        try {
            val newColumnsJson = json.getJSONArray("New")
            val newColumns = ArrayList<Column>(newColumnsJson.length())
            for (i in 0..newColumnsJson.length() - 1) {
                newColumns.add(decodeColumn(newColumnsJson.getJSONObject(i)))
            }
            val updatedColumnsJson = json.getJSONArray("Updated")
            val updatedColumns = ArrayList<Column>(updatedColumnsJson.length())
            for (i in 0..updatedColumnsJson.length() - 1) {
                updatedColumns.add(decodeColumn(updatedColumnsJson.getJSONObject(i)))
            }
            val deletedColumns = JsonUtils.toLongList(json.getJSONArray("Deleted"))

            return Delta<Column, Long>(newColumns, updatedColumns, deletedColumns)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode column delta", e)
        }

    }

    /**
     * Reads the four required section fields straight into ColumnSection, with no escaping or
     * defaults.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeColumnSection(json: JSONObject): ColumnSection {
        try {
            val id = json.getLong("biColumnSectionId")
            val sectionOrder = json.getInt("iSectionOrder")
            val name = json.getString("vcSectionName")
            val version = json.getInt("iVersionNumber")
            return ColumnSection(id, sectionOrder, name, version)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode column section", e)
        }

    }

    /**
     * Same New/Updated/Deleted structure again, using decodeColumnSection for each element.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    private fun decodeColumnSectionDelta(json: JSONObject): Delta<ColumnSection, Long> {
        try {
            val newColumnSectionsJson = json.getJSONArray("New")
            val newColumnSections = ArrayList<ColumnSection>(newColumnSectionsJson.length())
            for (i in 0..newColumnSectionsJson.length() - 1) {
                newColumnSections.add(decodeColumnSection(newColumnSectionsJson.getJSONObject(i)))
            }
            val updatedColumnSectionsJson = json.getJSONArray("Updated")
            val updatedColumnSections = ArrayList<ColumnSection>(updatedColumnSectionsJson.length())
            for (i in 0..updatedColumnSectionsJson.length() - 1) {
                updatedColumnSections.add(decodeColumnSection(updatedColumnSectionsJson.getJSONObject(i)))
            }
            val deletedColumnSections = JsonUtils.toLongList(json.getJSONArray("Deleted"))

            return Delta<ColumnSection, Long>(newColumnSections, updatedColumnSections, deletedColumnSections)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode column section delta", e)
        }

    }

    /**
     * Only biCompanyId is required; name and logo path become null when missing. The choice is
     * always built as not hidden and not default.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeCompany(json: JSONObject): Choice {
        try {
            return Choice(
                    json.getLong("biCompanyId"),
                    JsonUtils.optStringOrNull(json, "CompanyName"),
                    JsonUtils.optStringOrNull(json, "vcLogoPath"),
                    isHidden = false,
                    isDefault = false)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode company", e)
        }

    }

    /**
     * Both fields are required strings; the generator URL is returned as given, without checks.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeEmailSignature(json: JSONObject): EmailSignatureRequest {
        try {
            val apiUrl = json.getString("emailSignatureGeneratorUrl")
            val recipientEmail = json.getString("recipientEmail")
            return EmailSignatureRequest(apiUrl, recipientEmail)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode response", e)
        }

    }

    /**
     * Parses the raw geocoding body and uses only the first result. An empty results array makes
     * getJSONObject(0) throw, which surfaces as UnknownNetworkException.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeGeocodeResult(serverResponse: ServerResponse): NamedLocation {
        try {
            val jObject = JSONObject(serverResponse.body)
            // The results array is looked up again for each of the three values; all three come
            // from element 0.
            val lng = (jObject.get("results") as JSONArray).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location").getDouble("lng")
            val lat = (jObject.get("results") as JSONArray).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location").getDouble("lat")
            val place = (jObject.get("results") as JSONArray).getJSONObject(0)
                    .getString("formatted_address")

            AppLogger.debug("Coords = $lng, $lat")
            // NamedLocation takes latitude before longitude, the reverse of the order in the debug
            // log above.
            return NamedLocation(place, lat, lng)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not code/decode JSON", e)
        }

    }

    /**
     * Returns each prediction's description in response order. A body with an empty predictions
     * array yields an empty list, while a missing array fails.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodePlacePredictions(serverResponse: ServerResponse): ArrayList<String> {

        try {
            val jsonObject = JSONObject(serverResponse.body)

            val predictionsJSON = jsonObject.getJSONArray("predictions")
            val predictions = ArrayList<String>()

            for (i in 0..predictionsJSON.length() - 1) {
                predictions.add(predictionsJSON.getJSONObject(i).getString("description"))
            }
            return predictions
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not code/decode JSON", e)
        }

    }

    /**
     * Reads MatchedEmailHashes from the first entry of the response's details array. These are the
     * hashes that emailHashesToJson sent and the server recognised.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeMatchedEmailHashes(response: ServerResponse): Set<Long> {
        try {
            val emailHashesJSON = response.getDetailsArray().getJSONObject(0).getJSONArray("MatchedEmailHashes")
            // Gathering into a set means a hash listed twice in the response appears once in the
            // result.
            val hashes = HashSet<Long>(emailHashesJSON.length())
            for (i in 0..emailHashesJSON.length() - 1) {
                hashes.add(emailHashesJSON.getLong(i))
            }
            return hashes
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not get emailHashes from response", e)
        }

    }

    /**
     * The company id comes from the caller, not from the JSON. name, iconPath and disconnectReason
     * may be missing and become null.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeIntegration(companyId: Long, json: JSONObject): DeviceSummary {
        try {
            // getBoolean accepts a JSON boolean or the strings true and false; a numeric 1 for
            // connected fails decoding.
            return DeviceSummary(
                    json.getLong("integrationId"),
                    companyId,
                    JsonUtils.optStringOrNull(json, "name"),
                    JsonUtils.optStringOrNull(json, "iconPath"),
                    json.getBoolean("connected"),
                    JsonUtils.optStringOrNull(json, "disconnectReason"))
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode integration", e)
        }

    }

    /**
     * Returns the authUrl string from the response's details object; a missing key is reported as
     * UnknownNetworkException.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeAuthUrl(serverResponse: ServerResponse): String {
        try {
            return serverResponse.getDetailsObject().getString("authUrl")
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode auth url", e)
        }

    }

    /**
     * Builds one ItemRepresentation from three parts: the per-column values in ItemDetails, the
     * personal note and OCR images in CustomDetails, and the item's top-level fields. All of these
     * keys are required.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    private fun decodeItem(json: JSONObject): ItemRepresentation {
        try {
            val itemDetailsJson = json.getJSONObject("ItemDetails")
            val itemValues = ArrayList<DetailRepresentation>()

            for (columnId in itemDetailsJson.keys()) {
                // ItemDetails is keyed by column id as text. Each key must be a decimal number,
                // because toLong throws NumberFormatException, not JSONException.
                val id = columnId.toLong()
                val itemValuesJson = itemDetailsJson.getJSONArray(columnId)
                // A column can hold several values; each becomes its own DetailRepresentation
                // sharing the same column id.
                for (i in 0..itemValuesJson.length() - 1) {
                    val itemValueJson = itemValuesJson.getJSONObject(i)

                    val value = itemValueJson.getString("tValue")
                    val cosmeticValue = itemValueJson.getString("tCosmeticValue")

                    itemValues.add(DetailRepresentation(id, value, cosmeticValue))
                }
            }

            val customDetailsJson = json.getJSONObject("CustomDetails")

            val ocrImagesJson = customDetailsJson.getJSONArray("OcrImages")
            val images = ArrayList<OcrImageRepresentation>(ocrImagesJson.length())
            for (i in 0..ocrImagesJson.length() - 1) {
                val imageJson = ocrImagesJson.getJSONObject(i)
                val frontName = imageJson.getString("FrontImagePath")
                val backName = imageJson.getString("BackImagePath")
                val uploadTime = imageJson.getLong("UploadTime")
                images.add(OcrImageRepresentation(frontName, backName, uploadTime))
            }

            val note = customDetailsJson.getString("tPersonalNote")
            val customDetailsVersion = customDetailsJson.getInt("iVersionNumber")
            val customDetails = CustomDetailsRepresentation(note, customDetailsVersion, images)

            val encodedHash = json.getString("SentHash")
            val vcHash = json.getString("vcItemHashId")
            val barcodeId = json.getLong("biBarcodeId")
            val categoryId = json.getLong("biCategoryId")
            val version = json.getInt("iVersionNumber")
            // These flags count only when exactly 1. A value of 2 gives false here, unlike the
            // non-zero checks in the category and column decoders.
            val creator = json.getInt("bCreator") == 1
            val claimed = json.getInt("bClaimed") == 1
            val isCreated = json.getInt("Created") == 1
            val clearanceLevel = json.getInt("ClearanceLevel")
            val eligibleForBranding = json.getInt("EligibleForBrandingEnum")
            val includeHour = json.getLong("biScanTime")
            val itemModifyTime = json.getLong("ItemModifyTime")
            val userModifyTime = json.getLong("UserModifyTime")
            // Must be a JSON boolean, or the text true or false, under getBoolean's rules; an
            // integer flag here fails.
            val isEmailChangeNeedAuthorization = json.getBoolean("IsEmailChangeNeedAuthorization")

            return ItemRepresentation(encodedHash, vcHash,
                    barcodeId, categoryId, version,
                    creator, claimed, isCreated, clearanceLevel, eligibleForBranding, includeHour,
                    itemModifyTime, userModifyTime, isEmailChangeNeedAuthorization,
                    customDetails,
                    itemValues)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode item representation", e)
        }

    }

    /**
     * Same New/Updated/Deleted structure as the other deltas, using decodeItems for both item
     * lists.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    private fun decodeItemDelta(json: JSONObject): Delta<ItemRepresentation, Long> {
        try {
            val newItemsArray = json.getJSONArray("New")
            val newItems = decodeItems(newItemsArray)

            val updatedItemsArray = json.getJSONArray("Updated")
            val updatedItems = decodeItems(updatedItemsArray)

            val deletedItems = JsonUtils.toLongList(json.getJSONArray("Deleted"))
            return Delta<ItemRepresentation, Long>(newItems, updatedItems, deletedItems)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode item delta", e)
        }

    }

    /**
     * Decodes every element with decodeItem in array order. A JSONException raised while reading
     * an element is rethrown here, while decodeItem's own UnknownNetworkException passes through.
     */
    @JvmStatic
    fun decodeItems(json: JSONArray): List<ItemRepresentation> {
        try {
            val items = ArrayList<ItemRepresentation>(json.length())
            for (i in 0..json.length() - 1) {
                items.add(decodeItem(json.getJSONObject(i)))
            }

            return items
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode column section", e)
        }

    }

    /**
     * Lenient decoder. Email and the admin flag may be missing, but UserId is required. A
     * JSONException from reading it is not wrapped here.
     */
    @JvmStatic
    fun decodeUserDetail(detail: JSONObject): LoginResult {
        // optString returns an empty string for a missing key, and the return below turns that
        // empty string into a null email.
        val email = detail.optString("Email")

        val userId = detail.getLong("UserId")

        return LoginResult(
                userId,
                if (email.isEmpty()) null else email,
                detail.optInt("AccessToAdminDashboard") == 1
        )
    }

    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeDeletedItemIds(succeededItemsJsonArray: JSONArray): ArrayList<Long> {
        val deletedItemIds = ArrayList<Long>()
        try {
            for (i in 0..succeededItemsJsonArray.length() - 1) {
                deletedItemIds.add(succeededItemsJsonArray.getLong(i))
            }
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decoded deleted item ids", e)
        }

        return deletedItemIds
    }

    /**
     * UserId, Email, AccessToAdminDashboard and UXState are required. The two tokens are optional
     * and are present only when migrateUserRequestToJson asked for them.
     */
    @JvmStatic
    fun decodeMigrationResult(json: JSONObject): MigrationResult {
        try {
            // The id is read as an Int and then widened to Long.
            val userId = json.getInt("UserId").toLong()
            val email = json.getString("Email")
            val accessToken = json.getOptionalString("AccessToken")
            val firebaseToken = json.getOptionalString("FirebaseCustomToken")
            val adminDashboardAccess = json.getInt("AccessToAdminDashboard") != 0
            val uxState = json.getInt("UXState")

            return MigrationResult(userId, email, accessToken, firebaseToken, adminDashboardAccess, uxState)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode migration result", e)
        }

    }

    /**
     * A full sync answer needs all four sections (Barcodes, Categories, Columns, Sections). If any
     * one is missing or malformed, the whole update fails.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeUpdates(serverResponse: ServerResponse): UpdateResult {
        try {
            // Each section is fetched from the details object separately, then passed to its delta
            // decoder.
            val barcodesJson = serverResponse.getDetailsObject().getJSONObject("Barcodes")
            val barcodeUpdates = decodeItemDelta(barcodesJson)

            val categoriesJson = serverResponse.getDetailsObject().getJSONObject("Categories")
            val categoryUpdates = decodeCategoryDelta(categoriesJson)

            val columnsJson = serverResponse.getDetailsObject().getJSONObject("Columns")
            val columnUpdates = decodeColumnDelta(columnsJson)

            val sectionsJson = serverResponse.getDetailsObject().getJSONObject("Sections")
            val sectionUpdates = decodeColumnSectionDelta(sectionsJson)

            return UpdateResult(barcodeUpdates, categoryUpdates, columnUpdates, sectionUpdates)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode updates", e)
        }

    }

    /**
     * Takes the raw response text rather than a ServerResponse. It checks Status against
     * HttpStatusRanges.SUCCESS_RANGE and returns TempFileSslUrl from the first Details entry.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun parseImageUploadUrl(jsonResult: String): String {
        try {
            //decode json response
            val response = JSONObject(jsonResult)
            val status = response.getInt("Status")
            // A status outside the success range throws with that status in the message. Because
            // this is not a JSONException, it passes through the catch below unchanged.
            if (status in HttpStatusRanges.SUCCESS_RANGE) {
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case is reported as no image url.
                if (!response.getJSONArray("Details").getJSONObject(0).isNull("TempFileSslUrl")) {
                    return response.getJSONArray("Details").getJSONObject(0).getString("TempFileSslUrl")
                } else {
                    throw UnknownNetworkException("Response did not contain image url")
                }
            } else {
                throw UnknownNetworkException("Something went wrong with image upload. Status: $status")
            }
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode image upload result")
        }

    }

    /**
     * Pairs the server's user id and access token with the length string the caller passed, the
     * same one given to accessTokenRequestToJson.
     */
    @JvmStatic
    @Throws(UnknownNetworkException::class)
    fun decodeUserToken(length: String, response: ServerResponse): UserToken {
        // getDetailsObject is called before the try, so any failure it raises is not rewrapped by
        // this function.
        val json = response.getDetailsObject()
        try {
            val userId = json.getInt("UserId").toLong()
            val token = json.getString("AccessToken")
            return UserToken(userId, token, length)
        } catch (e: JSONException) {
            throw UnknownNetworkException("Could not decode user token", e)
        }

    }

    /**
     * Lenient decoder that never fails on missing keys. Missing ints become 0, and the admin flag
     * is true for any non-zero value.
     */
    @JvmStatic
    fun decodeUserSession(json: JSONObject): AccessTokenResponse {
        return AccessTokenResponse(
            json.optInt("UserId"),
            json.getOptionalString("Email"),
            json.getOptionalString("AccessToken"),
            json.getOptionalString("FirebaseCustomToken"),
            json.optInt("AccessToAdminDashboard") != 0,
            json.optInt("UXState")
        )
    }
}
