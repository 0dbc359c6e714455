/*
 * Client-side calls to the backend HTTP API, with one public method per endpoint and shared
 * private helpers. Most methods build a JSON body with ApiJson, often wrapped by RequestUtils
 * under an action name. They send it through execute, call throwIfError on the ServerResponse, and
 * decode the payload with ApiJson. execute attaches the HeaderProvider pair, runs the request on
 * the HttpRequestExecutor, and reports 401 responses to the UnauthorizedListener. The two
 * migration calls build their Request directly and check connectivity first. Image uploads skip
 * the executor and write a multipart body over an HttpURLConnection opened by openConnection.
 */
package api;

import app.account.NamedLocation;
import com.alviRel.haystack.common.ImageType;
import app.model.CardConfig;
import app.model.Category;
import app.model.CategoryIdAndVersion;
import app.model.Choice;
import app.model.Column;
import app.model.ColumnSection;
import app.model.ContactItem;
import app.model.DeviceSummary;
import app.model.EmailMessage;
import app.model.EmailSignatureRequest;
import app.model.ExportOptions;
import app.model.ItemIdAndVersions;
import app.model.ItemJson;
import app.model.LoginResult;
import app.model.Message;
import app.model.MigrationResult;
import app.model.Statistic;
import app.model.UserToken;
import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;

import android.location.Location;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiClient {

    /**
     * Only the migrations, through requireConnection, and uploadImage, through hasConnection,
     * check connectivity before sending.
     */
    private final ConnectionState connectionState;

    private final UserAgentProvider userAgentProvider;

    private final HeaderProvider headerProvider;

    /**
     * May be null; execute checks for that before notifying it.
     */
    private final UnauthorizedListener unauthorizedListener;

    /**
     * Runs every request except image uploads, which open their own HttpURLConnection.
     */
    private final HttpRequestExecutor requestExecutor;

    /**
     * Prefix for the company, integration and item-by-hash paths built inline; the other endpoints
     * use the static ApiUrls constants.
     */
    private final String baseUrl;

    /**
     * Supplies one header name/value pair, attached to every executed request and set on upload
     * connections.
     */
    public interface HeaderProvider {
        Pair<String, String> getHeaders();
    }

    /**
     * Receives the exact Request that came back with HTTP 401.
     */
    public interface UnauthorizedListener {
        void onUnauthorized(Request request);
    }

    public ApiClient(HttpRequestExecutor httpRequestExecutor, HeaderProvider headerProvider, UnauthorizedListener unauthorizedListener, UserAgentProvider userAgentProvider, ConnectionState connectionState, String baseUrl) {
        this.requestExecutor = httpRequestExecutor;
        this.headerProvider = headerProvider;
        this.unauthorizedListener = unauthorizedListener;
        this.userAgentProvider = userAgentProvider;
        this.connectionState = connectionState;
        this.baseUrl = baseUrl;
    }

    private boolean hasConnection() {
        return this.connectionState.isConnected();
    }

    private ServerResponse post(String url) {
        return execute(HttpMethod.POST, url, null);
    }

    private ServerResponse postJson(String url, JSONObject body) {
        return execute(HttpMethod.POST, url, body);
    }

    private ServerResponse putJson(String url, JSONObject body) {
        return execute(HttpMethod.PUT, url, body);
    }

    /**
     * The listener runs synchronously and the 401 response is still returned, so the caller's
     * throwIfError still raises its error after the listener has reacted.
     */
    private ServerResponse execute(HttpMethod httpMethod, String url, JSONObject body) {
        Request request = new Request(httpMethod, RequestUtils.toUrl(url), body).addHeader(this.headerProvider.getHeaders());
        ServerResponse response = this.requestExecutor.execute(request);
        if (response.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            UnauthorizedListener listener = this.unauthorizedListener;
            if (listener != null) {
                listener.onUnauthorized(request);
            }
        }
        return response;
    }

    /**
     * Rebuilds the text line by line and appends "\n" after each line, so "a\r\nb" becomes
     * "a\nb\n". On a read error the text read so far is returned after logging, and the stream is
     * closed in every case.
     */
    private String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            AppLogger.errorWithException("Exception while converting stream to string", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                AppLogger.errorWithException("Exception when closing stream", e);
            }
        }
        return sb.toString();
    }

    /**
     * Configures but does not send; the request goes out when the caller first writes the body.
     * Connect and read timeouts are 10000 ms each, and the header pair is read fresh from the
     * provider on each call.
     */
    private HttpURLConnection openConnection(String url, HttpMethod httpMethod) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setRequestMethod(httpMethod.toString());
        httpURLConnection.setRequestProperty("Accept", "application/json");
        httpURLConnection.setRequestProperty("User-Agent", userAgent());
        httpURLConnection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        Pair<String, String> headers = this.headerProvider.getHeaders();
        httpURLConnection.setRequestProperty(headers.getFirst(), headers.getSecond());
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(10000);
        return httpURLConnection;
    }

    private ServerResponse delete(String url) {
        return execute(HttpMethod.DELETE, url, null);
    }

    // Throws the checked NoInternetException without declaring it
    @SneakyThrows
    private void requireConnection() {
        // Checked before any request is built, so offline callers fail without touching the
        // network.
        if (!this.connectionState.isConnected()) {
            throw new NoInternetException();
        }
    }

    private ServerResponse get(String url) {
        return execute(HttpMethod.GET, url, null);
    }

    public LoginResult updateProfile() throws ApiException {
        // PUT to the authenticate endpoint; throwIfError runs before decoding, so an error
        // response never reaches decodeUserDetail.
        ServerResponse response = putJson(ApiUrls.authenticateUrl, ApiJson.loginUserRequestToJson());
        response.throwIfError();
        return ApiJson.decodeUserDetail(response.getDetailsObject());
    }

    public List<CardConfig> getMyItemsConfig() {
        ServerResponse response = get(ApiUrls.myItemsConfigUrl);
        response.throwIfError();
        // Each element of the details array is decoded into a CardConfig, and the list keeps the
        // server's order.
        return ApiJson.decodeList(response.getDetailsArray(), ApiJson::decodeCardConfig);
    }

    public UserToken getAccessToken(String length) throws CommunicationException, UnknownNetworkException {
        // Only "long" or "short" pass; the same string is also handed to decodeUserToken to build
        // the token.
        AvatarCoverHelper.checkArgument("long".equals(length) || "short".equals(length), "length must be either LENGTH_LONG or LENGTH_SHORT");
        JSONObject body = ApiJson.accessTokenRequestToJson(length);
        ServerResponse response = putJson(ApiUrls.authenticateUrl, body);
        response.throwIfError();
        return ApiJson.decodeUserToken(length, response);
    }

    public void deleteOcrImage(long id) throws ApiException {
        // The id is appended with no extension, so id 42 targets ocrImageUrl followed by "42".
        delete(ApiUrls.ocrImageUrl + id).throwIfError();
    }

    public Set<Long> matchEmailHashes(Map<String, Set<Long>> emailHashes) throws CommunicationException, UnknownNetworkException {
        JSONObject hashes = ApiJson.emailHashesToJson(emailHashes);
        // The hash map is sent under the action "ExternalContactsEmailHashes", and the response is
        // decoded into the matching ids.
        ServerResponse response = postJson(ApiUrls.emailHashesUrl, RequestUtils.buildActionWithObject("ExternalContactsEmailHashes", hashes));
        response.throwIfError();
        return ApiJson.decodeMatchedEmailHashes(response);
    }

    public MigrationResult migrateWithCredentials(String email, String password, boolean requiresHaystackToken, boolean requiresFirebaseToken) throws CommunicationException {
        requireConnection();
        // The Request is built here instead of through execute, so a 401 on migration is not
        // reported to the UnauthorizedListener and only surfaces through throwIfError.
        Request request = new Request(HttpMethod.POST, RequestUtils.toUrl(ApiUrls.migrateUrl), ApiJson.credentialsRequestToJson(email, password, requiresHaystackToken, requiresFirebaseToken)).addHeader(this.headerProvider.getHeaders());
        ServerResponse response = this.requestExecutor.execute(request);
        response.throwIfError();
        return ApiJson.decodeMigrationResult(response.getDetailsObject());
    }

    public MigrationResult migrateWithFirebaseToken(String firebaseToken, boolean requiresHaystackToken, boolean requiresFirebaseToken) {
        requireConnection();
        // Same path as migrateWithCredentials, with a Firebase token body in place of the email
        // and password.
        Request request = new Request(HttpMethod.POST, RequestUtils.toUrl(ApiUrls.migrateUrl), ApiJson.firebaseTokenRequestToJson(firebaseToken, requiresHaystackToken, requiresFirebaseToken)).addHeader(this.headerProvider.getHeaders());
        ServerResponse response = this.requestExecutor.execute(request);
        response.throwIfError();
        return ApiJson.decodeMigrationResult(response.getDetailsObject());
    }

    public void reportNoAppropriateCoverImage(long id) throws ApiException {
        // For id 9 the URL is coverImagesNoAppropriateUrl + "9.json", sent as a POST with no body.
        post(ApiUrls.coverImagesNoAppropriateUrl + id + ".json").throwIfError();
    }

    public void requestClaimItem(String itemHash, int claimParadigm) throws CommunicationException {
        // Checked before the claim JSON is built, so a null hash never produces a request.
        AvatarCoverHelper.checkNotNull(itemHash, "itemHash cannot be null");
        JSONObject claim = ApiJson.hashClaimToJson(itemHash, claimParadigm);
        postJson(ApiUrls.requestClaimItemUrl, RequestUtils.buildActionWithObject("RequestClaimItem", claim)).throwIfError();
    }

    public EmailSignatureRequest requestEmailSignature(long id) throws UnknownNetworkException {
        // A POST with no body to the item's emailSignatureRequests path, built by ApiUrls from the
        // id.
        ServerResponse response = post(ApiUrls.getEmailSignatureRequestsUrl(id));
        response.throwIfError();
        return ApiJson.decodeEmailSignature(response.getDetailsObject());
    }

    public void saveCoverImageColourPalette(long itemId, long coverId, long paletteId) throws ApiException {
        // The ids are joined with "|": itemId 1, coverId 2, paletteId 3 gives
        // ".../coverImagesColourPalettes/1|2|3.json".
        post(ApiUrls.coverImagesPalettesUrl + itemId + "|" + coverId + "|" + paletteId + ".json").throwIfError();
    }

    public ItemRepresentation scanContact(ContactItem contactItem) throws CommunicationException {
        JSONObject body = RequestUtils.buildActionWithObject("GetOrCreateItemFromRegularScanReturnItem", ApiJson.contactToJson(contactItem));
        ServerResponse response = postJson(ApiUrls.scanUrl, body);
        response.throwIfError();
        // Only the first decoded item is returned; unlike getItem there is no empty check before
        // get(0).
        return ApiJson.decodeItems(response.getDetailsArray()).get(0);
    }

    public boolean sendEmail(EmailMessage emailMessage) throws CommunicationException {
        JSONObject body = ApiJson.emailMessageToJson(emailMessage);
        // Errors arrive as exceptions from throwIfError, so whenever the method returns, it
        // returns true.
        postJson(ApiUrls.messagesUrl + "email", body).throwIfError();
        return true;
    }

    public void sendMessage(Message message) throws CommunicationException {
        // The message status supplies both the action name and the path segment: a path "p" posts
        // to messagesUrl + "p.json".
        JSONObject body = RequestUtils.buildActionWithObject(message.getStatus().getActionName(), ApiJson.messageToJson(message));
        ServerResponse response = postJson(ApiUrls.messagesUrl + message.getStatus().getPath() + ".json", body);
        // Logged before throwIfError so failing statuses also appear in the debug log.
        AppLogger.debug("Response status = " + response.getStatus());
        response.throwIfError();
    }

    public JSONArray updatePersonalNotes(Collection<ItemJson> personalNotes) throws CommunicationException {
        JSONArray notes = ApiJson.toJsonArray(personalNotes, ApiJson::personalNoteToJson);
        ServerResponse response = putJson(ApiUrls.personalNotesUrl, RequestUtils.buildActionWithArray("UpdatePersonalNote", notes));
        response.throwIfError();
        // The raw details array is returned undecoded for the caller to interpret.
        return response.getDetailsArray();
    }

    public void syncStatistics(Collection<Statistic> statistics) throws CommunicationException {
        JSONArray statisticsJson = ApiJson.toJsonArray(statistics, ApiJson::statisticToJson);
        postJson(ApiUrls.statisticsUrl, RequestUtils.buildActionWithArray("SyncInteractionStatistics", statisticsJson)).throwIfError();
    }

    public void updateCompanyCollection(long companyId, Collection<Long> sharedItemIds) throws ApiException {
        JSONArray ids = new JSONArray(sharedItemIds);
        // The action name is null, and the URL uses the instance baseUrl rather than an ApiUrls
        // constant.
        postJson(this.baseUrl + "/2.0/user/companies/" + companyId + "/collection", RequestUtils.buildActionWithArray(null, ids)).throwIfError();
    }

    public DeviceSummary updateIntegration(long companyId, long integrationId, String userToken) throws CommunicationException, UnknownNetworkException {
        JSONObject body = ApiJson.userTokenToJson(userToken);
        // A PUT carrying the user token under a null action name; companyId is passed again into
        // decodeIntegration.
        ServerResponse response = putJson(this.baseUrl + "/2.0/user/companies/" + companyId + "/integrations/" + integrationId, RequestUtils.buildActionWithObject(null, body));
        response.throwIfError();
        return ApiJson.decodeIntegration(companyId, response.getDetailsObject());
    }

    public String uploadJpegImage(ImageType imageType, InputStream inputStream, long ocrImageId) {
        try {
            // Any ApiException from the upload becomes null, so null means failure, while "" can
            // come back from a successful OCR upload.
            return uploadImage(imageType, "image/jpeg", inputStream, ocrImageId);
        } catch (ApiException e) {
            return null;
        }
    }

    public String uploadImage(ImageType imageType, String mimeType, InputStream inputStream, long ocrImageId) throws NoInternetException, UnknownNetworkException, UnexpectedErrorException {
        // Thrown before any connection is opened.
        if (!hasConnection()) {
            throw new NoInternetException();
        }
        // Stays empty for OCR uploads and when there is no response stream to parse.
        String imageUrl = "";
        String folder;
        // Maps the image type to the server folder; types not listed, OCR among them, get "",
        // which only OCR ignores.
        switch (imageType) {
            case AVATAR:
                folder = "avatar";
                break;
            case COVER:
                folder = "banner";
                break;
            case GALLERY:
                folder = "gallery";
                break;
            default:
                folder = "";
                break;
        }
        // The file extension comes from the MIME type, so "image/jpeg" yields "image.jpg".
        String fileName = "image." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // The boundary is the millisecond clock in hex, so two uploads in different milliseconds
        // get different boundaries.
        String boundary = "RandomBoundaryString" + Long.toHexString(System.currentTimeMillis());
        // An OCR upload with ocrImageId = 7 goes to ".../ocrImage/7.json". Other uploads go to
        // ".../images/<folder>.json".
        String uploadUrl = imageType == ImageType.OCR ? ApiUrls.ocrImageUploadUrl + Long.toString(ocrImageId) + ".json" : ApiUrls.dataImagesUrl + folder + ".json";
        AppLogger.debug("Uploading image to " + uploadUrl);
        HttpURLConnection connection = null;
        try {
            // openConnection already set Accept, User-Agent, language and the auth header;
            // Content-Type is added here with the boundary.
            connection = openConnection(uploadUrl, HttpMethod.POST);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            // Multipart order matters: opening boundary, part headers, blank line, raw bytes,
            // CRLF, then the closing boundary ending in "--".
            dataOutputStream.writeBytes("--" + boundary + "\r\n");
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" + fileName + "\"\r\n");
            dataOutputStream.writeBytes("Content-Type: " + mimeType + "\r\n");
            dataOutputStream.writeBytes("\r\n");
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1; the caller's input stream is left
            // open.
            for (int i = inputStream.read(buffer); i != -1; i = inputStream.read(buffer)) {
                dataOutputStream.write(buffer, 0, i);
            }
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes("--" + boundary + "--\r\n");
            dataOutputStream.flush();
            dataOutputStream.close();
            // Codes below 400 read the normal body and others the error body; getErrorStream can
            // be null, which the next check guards.
            InputStream responseStream = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            // OCR responses are never parsed, so OCR uploads return "".
            if (responseStream != null && imageType != ImageType.OCR) {
                imageUrl = ApiJson.parseImageUploadUrl(readStream(responseStream));
            }
            connection.disconnect();
            AppLogger.debug("Image uploaded to: " + imageUrl);
            return imageUrl;
        } catch (IOException e) {
            AppLogger.errorWithException("Error while uploading an image", e);
            // Read or write failures are logged and rethrown as UnexpectedErrorException; the
            // finally block disconnects either way.
            throw new UnexpectedErrorException(e);
        } catch (NumberFormatException e) {
            AppLogger.errorWithException("Could not decode minimum version", e);
            throw new UnknownNetworkException("Could not decode minimum version", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void exportCollection(ExportOptions exportOptions) throws CommunicationException {
        JSONObject body = ApiJson.exportCollectionToJson(exportOptions);
        // The export options are sent as the body without an action wrapper.
        postJson(ApiUrls.collectionExportsUrl, body).throwIfError();
    }

    public ArrayList<Long> deleteItems(Collection<Long> itemIds) throws UnknownNetworkException {
        JSONArray ids = new JSONArray(itemIds);
        ServerResponse response = putJson(ApiUrls.deleteUrl, RequestUtils.buildActionWithArray("DeleteItem", ids));
        response.throwIfError();
        // Returns the ids the server reports as deleted, which the caller can compare with the ids
        // it sent.
        return ApiJson.decodeDeletedItemIds(response.getDetailsArray());
    }

    public void deleteToken() throws ApiException {
        delete(ApiUrls.tokenUrl).throwIfError();
    }

    public void deleteUser() throws ApiException {
        delete(ApiUrls.userUrl).throwIfError();
    }

    public ServerResponse getCoverImageColourPalette(long barcodeId) {
        // Returns the raw response without throwIfError, so the caller must check the status; a
        // 401 still reaches the listener.
        return get(ApiUrls.coverImagesPalettesUrl + Long.toString(barcodeId) + ".json");
    }

    public List<DeviceSummary> getIntegrations(final long companyId) throws ApiException {
        ServerResponse response = get(this.baseUrl + "/2.0/user/companies/" + Long.toString(companyId) + "/integrations");
        response.throwIfError();
        // The lambda captures companyId so every decoded integration is tied to the requested
        // company.
        return ApiJson.decodeList(response.getDetailsArray(), json -> ApiJson.decodeIntegration(companyId, json));
    }

    public ServerResponse getCoverImages(long barcodeId, AccountProvider accountProvider, PriorityLevel priorityLevel) {
        // The provider and priority are joined through their toString values, e.g. barcode 5 gives
        // "5|<provider>|<priority>.json".
        return get(ApiUrls.coverImagesUrl + Long.toString(barcodeId) + "|" + accountProvider + "|" + priorityLevel + ".json");
    }

    public String getIntegrationAuthUrl(long companyId, long integrationId) throws UnknownNetworkException {
        // A POST with no body; decodeAuthUrl extracts the URL from the response.
        ServerResponse response = post(this.baseUrl + "/2.0/user/companies/" + Long.toString(companyId) + "/integrations/" + Long.toString(integrationId) + "/auth");
        response.throwIfError();
        return ApiJson.decodeAuthUrl(response);
    }

    public List<Choice> getCompanies() throws ApiException {
        ServerResponse response = get(this.baseUrl + "/2.0/user/companies");
        response.throwIfError();
        return ApiJson.decodeList(response.getDetailsArray(), ApiJson::decodeCompany);
    }

    public JSONArray fetchShareItemHashes(Collection<Long> itemIds) throws ApiException {
        JSONArray ids = new JSONArray(itemIds);
        ServerResponse response = postJson(ApiUrls.shareUrl, RequestUtils.buildActionWithArray("FetchUserShareItemsHashes", ids));
        response.throwIfError();
        // Returns the raw details array; the caller decodes the hashes.
        return response.getDetailsArray();
    }

    public List<Category> fetchCategories(Collection<Long> categoryIds) {
        JSONArray ids = new JSONArray(categoryIds);
        ServerResponse response = postJson(ApiUrls.categoriesUrl, RequestUtils.buildActionWithArray("FetchCategoriesDetails", ids));
        response.throwIfError();
        return ApiJson.decodeList(response.getDetailsArray(), ApiJson::decodeCategory);
    }

    public List<Column> fetchColumns(Collection<Long> columnIds) {
        JSONArray ids = new JSONArray(columnIds);
        ServerResponse response = postJson(ApiUrls.columnsUrl, RequestUtils.buildActionWithArray("FetchColumns", ids));
        response.throwIfError();
        return ApiJson.decodeList(response.getDetailsArray(), ApiJson::decodeColumn);
    }

    /**
     * Shares mapsUrl with getPlacePredictions; only the request body tells the two calls apart.
     */
    public NamedLocation geocode(String address) throws CommunicationException, UnknownNetworkException {
        JSONObject body = ApiJson.geocodeRequestToJson(address);
        ServerResponse response = postJson(ApiUrls.mapsUrl, body);
        response.throwIfError();
        return ApiJson.decodeGeocodeResult(response);
    }

    public ArrayList<String> getPlacePredictions(String suggestion, Location location) throws CommunicationException, UnknownNetworkException {
        JSONObject body = ApiJson.placesRequestToJson(suggestion, location);
        ServerResponse response = postJson(ApiUrls.mapsUrl, body);
        response.throwIfError();
        return ApiJson.decodePlacePredictions(response);
    }

    /**
     * The hash goes into the path unchanged; if no item is decoded, an HttpException with 404 is
     * thrown instead of an index error.
     */
    public ItemRepresentation getItem(String hash) throws HttpException {
        ServerResponse response = get(this.baseUrl + "/1.0/data/items/" + hash + ".json");
        response.throwIfError();
        List<ItemRepresentation> items = ApiJson.decodeItems(response.getDetailsArray());
        if (!items.isEmpty()) {
            return items.get(0);
        }
        throw new HttpException(HttpURLConnection.HTTP_NOT_FOUND, "No card with hash " + hash + " exists.");
    }

    /**
     * Same scan action as scanContact, but the body is a claim request built from the email, and
     * the first decoded item is returned without an empty check.
     */
    public ItemRepresentation scanItem(String email) {
        JSONObject body = RequestUtils.buildActionWithObject("GetOrCreateItemFromRegularScanReturnItem", ApiJson.claimRequestToJson(email));
        ServerResponse response = postJson(ApiUrls.scanUrl, body);
        response.throwIfError();
        return ApiJson.decodeItems(response.getDetailsArray()).get(0);
    }

    public List<ItemRepresentation> fetchItems(Collection<String> itemHashes) throws ApiException {
        JSONArray hashes = new JSONArray(itemHashes);
        ServerResponse response = postJson(ApiUrls.itemsUrl, RequestUtils.buildActionWithArray("FetchItemsDetails", hashes));
        response.throwIfError();
        return ApiJson.decodeItems(response.getDetailsArray());
    }

    public UpdateResult checkForItemsUpdate(Collection<ItemIdAndVersions> itemVersions, List<CategoryIdAndVersion> categoryVersions) throws CommunicationException, UnknownNetworkException {
        JSONObject versions = ApiJson.barcodesAndCategoriesToJson(itemVersions, categoryVersions);
        // Item and category versions travel together in one object under the "CheckForItemsUpdate"
        // action.
        ServerResponse response = postJson(ApiUrls.updateUrl, RequestUtils.buildActionWithObject("CheckForItemsUpdate", versions));
        response.throwIfError();
        return ApiJson.decodeUpdates(response);
    }

    public List<ColumnSection> fetchSections(Collection<Long> sectionIds) {
        JSONArray ids = new JSONArray(sectionIds);
        ServerResponse response = postJson(ApiUrls.sectionsUrl, RequestUtils.buildActionWithArray("FetchSections", ids));
        response.throwIfError();
        return ApiJson.decodeList(response.getDetailsArray(), ApiJson::decodeColumnSection);
    }

    private String userAgent() {
        // The provider caches its string, so repeated uploads do not rebuild it.
        return this.userAgentProvider.getUserAgent();
    }
}
