/*
 * Turns the app's server API into typed Java calls. Most public methods encode their arguments
 * with JSONParser, often wrap them under a request name with CommunicationUtils, and send them
 * through one of the small verb helpers at the bottom into execute. They then call checkStatus on
 * the response and decode its details. execute builds a Request, has the Authenticator sign it,
 * hands it to the injected JSONClient, and reports a 401 to the optional failure listener. Image
 * upload skips JSONClient: it opens its own HttpURLConnection, writes a multipart body and feeds
 * the minimum-version header into GlobalVariables. The two migration calls also skip execute, so
 * their 401s never reach the listener.
 */
package com.alviRel.haystack.communication;

import android.location.Location;
import android.webkit.MimeTypeMap;

import androidx.core.util.Pair;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.ImageType;
import com.alviRel.haystack.data.Address;
import com.alviRel.haystack.data.EditingFieldData;
import com.alviRel.haystack.data.ValidatingValue;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.CardConfig;
import com.alviRel.haystack.model.Category;
import com.alviRel.haystack.model.CategoryIdAndVersion;
import com.alviRel.haystack.model.CollectionExport;
import com.alviRel.haystack.model.Column;
import com.alviRel.haystack.model.ColumnSection;
import com.alviRel.haystack.model.Company;
import com.alviRel.haystack.model.EmailMessage;
import com.alviRel.haystack.model.EmailSignatureRequest;
import com.alviRel.haystack.model.Integration;
import com.alviRel.haystack.model.ItemIdAndVersions;
import com.alviRel.haystack.model.Message;
import com.alviRel.haystack.model.MigrationResult;
import com.alviRel.haystack.model.PersonalNote;
import com.alviRel.haystack.model.Statistic;
import com.alviRel.haystack.model.UserInfo;
import com.alviRel.haystack.model.UserToken;
import app.util2.CollectionUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import app.util2.JsonUtils;
import com.alviRel.haystack.utils.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class Client {
  private final JSONClient jsonClient;
  private final Authenticator authenticator;
  /**
   * May be null; execute checks it before use, so a null listener simply means 401 responses are
   * returned without any callback.
   */
  private final AuthenticationFailureListener authenticationFailureListener;
  /**
   * Used only by uploadImage, which passes it the server's minimum supported version read from the
   * upload response header.
   */
  private final GlobalVariables globalVariables;
  /**
   * Consulted only when opening the raw upload connection; requests through JSONClient do not use
   * it here.
   */
  private final SSLSocketFactoryProvider sslSocketFactoryProvider;
  private final UserAgentProvider userAgentProvider;
  /**
   * Only the migration calls and uploadImage check connectivity up front; every other call goes
   * straight to JSONClient whatever the connection state.
   */
  private final NetworkConnectivityManager connectivityManager;

  public Client(JSONClient jsonClient,
                Authenticator authenticator,
                AuthenticationFailureListener authenticationFailureListener,
                GlobalVariables globalVariables,
                SSLSocketFactoryProvider sslSocketFactoryProvider,
                UserAgentProvider userAgentProvider,
                NetworkConnectivityManager connectivityManager) {
    this.jsonClient = jsonClient;
    this.authenticator = authenticator;
    this.authenticationFailureListener = authenticationFailureListener;
    this.globalVariables = globalVariables;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.connectivityManager = connectivityManager;
  }

  /**
   * Shared path for all requests sent through the verb helpers: url is converted to a URI, body
   * may be null for bodiless verbs, and the response is returned whatever its status.
   */
  private ServerResponse execute(HttpMethod method, String url, JSONObject body) throws ClientException {
    Request request = new Request(method, CommunicationUtils.toUri(url), body);
    // Signing must happen before JSONClient sends the request, otherwise it would leave without
    // credentials.
    authenticator.signRequest(request);

    ServerResponse response = jsonClient.execute(request);
    // The listener is notified but nothing is thrown here, so the caller still receives the 401
    // response and its own checkStatus call decides what happens next.
    if (response.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED && authenticationFailureListener != null) {
      authenticationFailureListener.onAuthenticationFailure(request);
    }
    return response;
  }

  public interface AuthenticationFailureListener {
    void onAuthenticationFailure(Request request);
  }

  public interface Authenticator {
    /**
     * Signs given request.
     *
     * @param request that we need to sign
     */
    void signRequest(Request request);

    /**
     * Returns auth header for HttpURLConnection
     *
     * @return first - header name, second - header value
     */
    Pair<String, String> getAuthHeader();
  }

  /**
   * Reads the whole stream as text one line at a time and appends "\n" after every line, so
   * "a\r\nb" comes back as "a\nb\n". An IOException is logged and the text read so far is
   * returned. The stream is closed in every case.
   */
  private String readStream(InputStream stream){
    BufferedReader bufferedReader = new BufferedReader (new InputStreamReader(stream));
    StringBuilder response = new StringBuilder();
    String line;
    try {
      while ((line = bufferedReader.readLine()) != null) {
        response.append(line);
        response.append("\n");
      }
    } catch (IOException e) {
      Logger.errorWithThrowable("Exception while converting stream to string", e);
    } finally {
      try {
        stream.close();
      } catch (IOException e) {
        Logger.errorWithThrowable("Exception when closing stream", e);
      }
    }
    return response.toString();
  }

  /**
   * Prepares a raw connection for uploadImage, which cannot use JSONClient because it streams a
   * multipart body. It applies the custom SSL socket factory only for HTTPS URLs and only when the
   * provider returns one; otherwise the platform default stays in place.
   */
  private HttpURLConnection openConnection2(String url, HttpMethod method) throws IOException {
    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
    if (connection instanceof HttpsURLConnection) {
      SSLSocketFactory factory = sslSocketFactoryProvider.getSocketFactory();
      if (factory != null) {
        ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
      }
    }

    connection.setDoInput(true);
    // Output must be enabled before getOutputStream is called, or the multipart body cannot be
    // written.
    connection.setDoOutput(true);
    connection.setRequestMethod(method.toString());
    connection.setRequestProperty("Accept", "application/json");
    connection.setRequestProperty("User-Agent", userAgent());
    connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
    // There is no Request object on this path, so signRequest cannot be used; the authenticator
    // must instead supply a non-null header pair, which is set verbatim.
    Pair<String, String> authHeader = authenticator.getAuthHeader();
    connection.setRequestProperty(authHeader.first, authHeader.second);

    // Both connecting and each read give up after 10 seconds, surfacing as an IOException in
    // uploadImage.
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(10000);
    return connection;
  }


  /**
   * Fails fast with NoConnectionException before any request object is built.
   */
  private void checkConnection() throws NoConnectionException {
    if (!isConnected()) {
      throw new NoConnectionException();
    }
  }

  private String userAgent() {
    return userAgentProvider.getUserAgent();
  }

  private boolean isConnected() {
    return connectivityManager.isConnected();
  }

  public UpdateResult checkForItemsUpdate(Collection<ItemIdAndVersions> itemIdAndVersions, List<CategoryIdAndVersion> categoryIdAndVersions) throws ClientException {
    // Sends the versions the app already holds so the server can report what changed; the payload
    // is wrapped under the "CheckForItemsUpdate" request name.
    JSONObject requestObject = JSONParser.encodeBarcodesAndCategories(itemIdAndVersions, categoryIdAndVersions);
    ServerResponse response = postJson(CommunicationConstants.CHECK_FOR_ITEMS_UPDATE_URL, CommunicationUtils.wrapObject("CheckForItemsUpdate", requestObject));
    response.checkStatus();
    return JSONParser.parseUpdateResult(response);
  }

  public List<ColumnSection> fetchSections(Collection<Long> sectionIds) throws ClientException {
    // The ids are sent as a plain JSON array under "FetchSections"; each returned element is
    // parsed into one ColumnSection.
    JSONArray sectionIdArray = new JSONArray(sectionIds);
    ServerResponse response = postJson(CommunicationConstants.FETCH_SECTIONS_URL, CommunicationUtils.wrapArray("FetchSections", sectionIdArray));
    response.checkStatus();
    return JSONParser.parseArray(response.getDetailsArray(), JSONParser::parseColumnSection);
  }

  public UserInfo fetchUserInfo() throws ClientException {
    // User info is fetched with a PUT to the login URL carrying an admin login body, not with a
    // GET.
    ServerResponse response = putJson(CommunicationConstants.LOGIN_URL, JSONParser.encodeAdminLoginRequest());
    response.checkStatus();
    return JSONParser.parseUserInfo(response.getDetailsObject());
  }

  public List<CardConfig> fetchCardConfigs() throws ClientException {
    ServerResponse response = get2(CommunicationConstants.CARD_CONFIGS_URL);
    response.checkStatus();
    return JSONParser.parseArray(response.getDetailsArray(), JSONParser::parseCardConfig);
  }

  public UserToken fetchUserToken(String length) throws ClientException {
    // Only the literal strings "long" and "short" pass; anything else fails this check before any
    // network call. The same string is then passed to parseUserToken with the response.
    GeneralUtils.checkArgument("long".equals(length) || "short".equals(length), "length must be either LENGTH_LONG or LENGTH_SHORT");

    JSONObject requestObject = JSONParser.encodeAccessTokenRequest(length);
    ServerResponse response = putJson(CommunicationConstants.LOGIN_URL, requestObject);
    response.checkStatus();
    return JSONParser.parseUserToken(length, response);
  }

  public void deleteRecord(long barcodeId) throws ClientException {
    // The barcode id is appended directly to the record URL, so RECORD_URL must already end with
    // the path separator the server expects.
    ServerResponse response = delete(CommunicationConstants.RECORD_URL + barcodeId);
    response.checkStatus();
  }

  public void clearSession() throws ClientException {
    ServerResponse response = delete(CommunicationConstants.SESSION_URL);
    response.checkStatus();
  }

  public Set<Long> fetchExternalContactIds(Map<String, Set<Long>> emailHashToExternalContactIds) throws ClientException {
    JSONObject requestObject = JSONParser.encodeEmailHashes(emailHashToExternalContactIds);
    ServerResponse response = postJson(CommunicationConstants.EXTERNAL_CONTACTS_URL, CommunicationUtils.wrapObject("ExternalContactsEmailHashes", requestObject));
    response.checkStatus();
    return JSONParser.parseMatchedEmailHashes(response);
  }

  public MigrationResult migrateAccountCredentials(String email, String password, boolean enableMarketing, boolean enableAccountInfo) throws ClientException {
    // Checks connectivity first, then signs and sends the request straight through JSONClient.
    // Because execute is not used, a 401 here goes only to checkStatus and is not reported to the
    // failure listener.
    checkConnection();
    Request request = new Request(HttpMethod.POST, CommunicationUtils.toUri(CommunicationConstants.MIGRATION_URL),
        JSONParser.encodeLoginRequest(email, password, enableMarketing, enableAccountInfo));
    authenticator.signRequest(request);
    ServerResponse response = jsonClient.execute(request);
    response.checkStatus();
    return JSONParser.parseMigrationResult(response.getDetailsObject());
  }

  public MigrationResult migrateAccountSimple(String token, boolean enableMarketing, boolean enableAccountInfo) throws ClientException {
    // Same flow as the credential migration, but the body carries a token instead of an email and
    // password.
    checkConnection();
    Request request = new Request(HttpMethod.POST, CommunicationUtils.toUri(CommunicationConstants.MIGRATION_URL), JSONParser.encodeFirebaseLoginRequest(token, enableMarketing, enableAccountInfo));
    authenticator.signRequest(request);
    ServerResponse response = jsonClient.execute(request);
    response.checkStatus();
    return JSONParser.parseMigrationResult(response.getDetailsObject());
  }

  public ServerResponse fetchItemJson(long itemId) throws ClientException {
    // Returns the raw response without calling checkStatus, so callers must inspect the status
    // themselves.
    return get2(CommunicationConstants.ITEM_JSON_URL + Long.toString(itemId) + ".json");
  }

  public void sendItemJson(long itemId) throws ClientException {
    ServerResponse response = postWithoutBody(CommunicationConstants.SEND_ITEM_JSON_URL + itemId + ".json");
    response.checkStatus();
  }

  public void requestClaimItem(String itemHash, int registrationType) throws ClientException {
    GeneralUtils.checkNotNull(itemHash, "itemHash cannot be null");
    // itemHash is checked for null above; registrationType is encoded alongside it unchanged.
    JSONObject requestObject = JSONParser.encodeItemHash(itemHash, registrationType);
    ServerResponse response = postJson(CommunicationConstants.CLAIM_ITEM_URL, CommunicationUtils.wrapObject("RequestClaimItem", requestObject));
    response.checkStatus();
  }

  public JSONObject requestClearance(long itemId, String barcodeQualifier) throws ClientException {
    // Both the wrapper name and the body are built here, and the single item/qualifier pair is
    // encoded as an array.
    JSONObject requestObject = CommunicationUtils.wrapArray("RequestClearnceLevel", JSONParser.encodeBarcodeQualifiers(itemId, barcodeQualifier));
    ServerResponse response = putJson(CommunicationConstants.CLEARANCE_URL, requestObject);
    response.checkStatus();
    return JSONParser.parseClearanceResponse(response.getDetailsArray());
  }

  public ServerResponse fetchCoverImage(long itemId, CoverImageProvider coverImageProvider, CoverImageSize coverImageSize) throws ClientException {
    // The path packs three values separated by "|": the item id, the provider's string form and
    // the size's string form. Item 42 becomes "42|" + provider + "|" + size + ".json". As with
    // fetchItemJson, status checking is left to the caller.
    return get2(CommunicationConstants.COVER_IMAGE_URL + Long.toString(itemId) + "|" + coverImageProvider + "|" + coverImageSize + ".json");
  }

  public EmailSignatureRequest fetchSignatureRequest(long itemId) throws ClientException {
    ServerResponse response = postWithoutBody(CommunicationConstants.signatureRequestUrl(itemId));
    response.checkStatus();
    return JSONParser.parseEmailSignatureRequest(response.getDetailsObject());
  }

  public void postItemVersion(long itemId, long barcodeId, long sharedTime) throws ClientException {
    // Uses the same base URL as fetchItemJson but with a POST and three "|"-separated values, for
    // example "7|15|1700.json" for item 7, barcode 15 and time 1700.
    ServerResponse response = postWithoutBody(CommunicationConstants.ITEM_JSON_URL + itemId + "|" + barcodeId + "|" + sharedTime + ".json");
    response.checkStatus();
  }

  public ItemRepresentation editItem(long barcodeId, Collection<EditingFieldData> changes) throws ClientException {
    JSONObject requestObject = JSONParser.encodeItemChanges(barcodeId, changes);
    // Logs the full encoded change set at debug level before sending.
    Logger.debug("Request Body: " + JsonUtils.toPrettyString(requestObject));
    ServerResponse response = putJson(CommunicationConstants.EDIT_ITEM_URL, CommunicationUtils.wrapObject("EditItem", requestObject));
    response.checkStatus();
    // The edit response can hold several items, so the first one whose barcode id equals the one
    // edited is picked. If none matches, the caller gets a ParsingException even though the status
    // check passed.
    ItemRepresentation item = CollectionUtils.find(
        JSONParser.parseItems(response.getDetailsArray()),
        item_ -> matchesItemId(barcodeId, item_)
    );

    if (item == null) {
      throw new ParsingException("Server did not return an item with itemId we wanted to edit");
    } else {
      return item;
    }
  }

  /**
   * Compares against getBarcodeId, so callers must pass a barcode id even though the parameter is
   * named itemId.
   */
  private static boolean matchesItemId(long itemId, ItemRepresentation item) {
    return item.getBarcodeId() == itemId;
  }

  public ItemRepresentation getOrCreateItemFromScan(CandidateItem candidateItem) throws ClientException {
    JSONObject requestObject = CommunicationUtils.wrapObject("GetOrCreateItemFromRegularScanReturnItem", JSONParser.encodeCandidateItem(candidateItem));
    ServerResponse response = postJson(CommunicationConstants.SCAN_ITEM_URL, requestObject);
    response.checkStatus();
    // Takes the first parsed item. An empty details array makes get(0) throw
    // IndexOutOfBoundsException rather than a ClientException.
    return JSONParser.parseItems(response.getDetailsArray()).get(0);
  }

  public boolean sendEmail(EmailMessage emailMessage) throws ClientException {
    JSONObject requestObject = JSONParser.encodeEmailMessage(emailMessage);
    ServerResponse response = postJson(CommunicationConstants.MESSAGES_URL + "email", requestObject);
    response.checkStatus();
    // Returns true whenever checkStatus does not throw; no false result is produced here.
    return true;
  }

  public void sendMessage(Message message) throws ClientException {
    // The message's type supplies both the wrapper name and the URL path segment, so one method
    // serves every message kind.
    JSONObject requestObject = CommunicationUtils.wrapObject(message.getType().getRequestName(), JSONParser.encodeMessage(message));
    ServerResponse response = postJson(CommunicationConstants.MESSAGES_URL + message.getType().getPath() + ".json", requestObject);
    // Logs the status before checkStatus so the value is recorded even when the check throws.
    Logger.debug("Response status = " + response.getStatus());
    response.checkStatus();
  }

  public JSONArray updatePersonalNotes(Collection<PersonalNote> personalNotes) throws ClientException {
    // Each note is encoded separately into one array. The raw details array is returned unparsed,
    // leaving interpretation to the caller.
    JSONArray requestArray = JSONParser.encodeArray(personalNotes, JSONParser::encodePersonalNote);
    ServerResponse response = putJson(CommunicationConstants.PERSONAL_NOTES_URL, CommunicationUtils.wrapArray("UpdatePersonalNote", requestArray));
    response.checkStatus();
    return response.getDetailsArray();
  }

  public void syncStatistics(Collection<Statistic> statistics) throws ClientException {
    JSONArray requestArray = JSONParser.encodeArray(statistics, JSONParser::encodeStatistic);
    ServerResponse response = postJson(CommunicationConstants.STATISTICS_URL, CommunicationUtils.wrapArray("SyncInteractionStatistics", requestArray));
    response.checkStatus();
  }

  public JSONObject authenticateLinkedIn(String authCode, long itemId) throws ClientException {
    // Both arguments are validated before any request is built: an empty authCode or an itemId of
    // 0 fails immediately.
    GeneralUtils.checkNotEmpty(authCode, "authCode cannot be null or empty");
    if (itemId == 0) {
      throw new IllegalArgumentException("itemId cannot be 0");
    }
    JSONObject requestObject = JSONParser.encodeAuthorization(authCode, itemId);
    ServerResponse response = putJson(CommunicationConstants.LINKEDIN_AUTH_URL, CommunicationUtils.wrapObject("AuthenticateLinkedIn", requestObject));
    response.checkStatus();
    return response.getDetailsObject();
  }

  public void updateCompanyCollection(long companyId, Collection<Long> collectionOrder) throws ClientException {
    // The array order is the new collection order for the company; it is sent as a plain array
    // with a null wrapper name.
    JSONArray requestArray = new JSONArray(collectionOrder);
    ServerResponse response = postJson(CommunicationConstants.BASE_URL + "/2.0/user/companies/" + companyId + "/collection",
        CommunicationUtils.wrapArray(null, requestArray));
    response.checkStatus();
  }

  public Integration updateIntegration(long companyId, long integrationId, String keyAndToken) throws ClientException {
    JSONObject requestObject = JSONParser.encodeIntegrationUpdate(keyAndToken);
    // Unlike most calls, the URL is built here from BASE_URL with the company and integration ids,
    // and the wrapper name is null.
    ServerResponse response = putJson(CommunicationConstants.BASE_URL + "/2.0/user/companies/" + companyId + "/integrations/" + integrationId,
        CommunicationUtils.wrapObject(null, requestObject));
    response.checkStatus();
    return JSONParser.parseIntegration(companyId, response.getDetailsObject());
  }

  public void exportCollection(CollectionExport export) throws ClientException {
    // The encoded export is posted as is, without a request-name wrapper.
    JSONObject requestObject = JSONParser.encodeCollectionExport(export);
    ServerResponse response = postJson(CommunicationConstants.EXPORT_COLLECTION_URL, requestObject);
    response.checkStatus();
  }

  /**
   * Converts any ClientException into a null return; exceptions that are not ClientExceptions
   * still propagate. Callers can tell failure (null) apart from an OCR upload, which returns "".
   */
  public String uploadImageJpeg(ImageType imageType, InputStream is, long barcodeId) {
    try {
      return uploadImage(imageType, "image/jpeg", is, barcodeId);
    }
    catch (ClientException ex) {
      return null;
    }
  }

  public String uploadImage(ImageType imageType, String mimeType, InputStream is, long barcodeId) throws ClientException {
    if (!isConnected()) {
      throw new NoConnectionException();
    }

    // Stays empty for OCR; OCR uploads use a per-barcode URL below, so no suffix is needed.
    String uploadPostfix = "";
    switch (imageType) {
      case COVER:
        uploadPostfix = "banner";
        break;
      case AVATAR:
        uploadPostfix = "avatar";
        break;
      case GALLERY:
        uploadPostfix = "gallery";
        break;
    }

    // getExtensionFromMimeType returns null for an unknown type, which would produce the file name
    // "image.null".
    String fileName = "image." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    // Appending the current time in hex gives each upload a different boundary; the boundary must
    // not occur inside the image bytes.
    String boundary = "RandomBoundaryString" + Long.toHexString(System.currentTimeMillis());
    // OCR images go to a URL keyed by barcode id; all other types go to the shared upload URL with
    // the type suffix, such as ".../avatar.json".
    String uploadUrl = imageType == ImageType.OCR ?
            CommunicationConstants.OCR_UPLOAD_URL + Long.toString(barcodeId) + ".json" :
        CommunicationConstants.IMAGE_UPLOAD_URL + uploadPostfix + ".json";
    Logger.debug("Uploading image to " + uploadUrl);
    HttpURLConnection conn = null;
    DataOutputStream dataStream = null;
    try {
      conn = openConnection2(uploadUrl, HttpMethod.POST);
      conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
      dataStream = new DataOutputStream(conn.getOutputStream());
      // The body is a single multipart part: opening boundary, part headers, a blank line, the raw
      // bytes, CRLF, then the closing boundary marked with a trailing "--".
      dataStream.writeBytes("--" + boundary + "\r\n");
      dataStream.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\""
                + fileName + "\"" + "\r\n");
      dataStream.writeBytes("Content-Type: " + mimeType + "\r\n");
      dataStream.writeBytes("\r\n");
      int b;
      byte[] buffer = new byte[1024];
      // Copies the caller's stream in 1 KB chunks. The input stream is never closed here, so the
      // caller keeps ownership of it.
      while ((b = is.read(buffer)) != -1)
        dataStream.write(buffer, 0, b);
      dataStream.writeBytes("\r\n");
      dataStream.writeBytes("--" + boundary + "--" + "\r\n");
      dataStream.flush();
      // The body must be complete before any response header is read, because reading headers
      // sends the request.
      dataStream.close();

      String versionProperty = conn.getHeaderField("X-Haystack-Minimum-Version");
      // A missing header makes getHeaderField return null and Integer.parseInt throw
      // NumberFormatException, which is turned into a ParsingException below.
      globalVariables.checkMinimumVersion(Integer.parseInt(versionProperty));

      // Status 400 and above are read from the error stream, which can be null, so the null check
      // that follows is needed.
      InputStream uploadResponseStream = conn.getResponseCode() < 400 ? conn.getInputStream(): conn.getErrorStream();
      String uploadResponse = "";
      // The OCR response body is never parsed, so OCR uploads return "" on success.
      if (uploadResponseStream != null && imageType != ImageType.OCR)
        uploadResponse = JSONParser.parseImageUploadUrl(readStream(uploadResponseStream));
      conn.disconnect();

      Logger.debug("Image uploaded to: " + uploadResponse);
      return uploadResponse;
    } catch (IOException e) {
      Logger.errorWithThrowable("Error while uploading an image", e);
      throw new TransportException(e);
    } catch (NumberFormatException e) {
      Logger.errorWithThrowable("Could not decode minimum version", e);
      throw new ParsingException("Could not decode minimum version", e);
    } finally {
      // The finally block also runs after an exception, so the stream and connection are released
      // on every path, including after the early returns above.
      if (dataStream != null) {
        try {
          dataStream.close();
        } catch (IOException e) {
          Logger.errorWithThrowable("Exception when closing stream", e);
        }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  public JSONArray validateColumnValues(Collection<ValidatingValue> values) throws ClientException {
    // Posts to the edit-item URL; the request name, not the URL, selects validation.
    JSONArray requestArray = JSONParser.encodeArray(values, JSONParser::encodeValidatingValue);
    ServerResponse response = postJson(CommunicationConstants.EDIT_ITEM_URL, CommunicationUtils.wrapArray("ValidateCategoryColumnValue", requestArray));
    response.checkStatus();
    return response.getDetailsArray();
  }

  public void deleteAccount() throws ClientException {
    ServerResponse response = delete(CommunicationConstants.ACCOUNT_URL);
    response.checkStatus();
  }

  public ArrayList<Long> deleteItems(Collection<Long> itemIds) throws ClientException {
    JSONArray requestArray = new JSONArray(itemIds);
    // The result holds only the ids the server reports as deleted, which may be fewer than were
    // requested.
    ServerResponse response = putJson(CommunicationConstants.DELETE_ITEM_URL, CommunicationUtils.wrapArray("DeleteItem", requestArray));
    response.checkStatus();
    return JSONParser.parseSucceededItemIds(response.getDetailsArray());
  }

  public List<ValidatingValue> validateAndParseValues(Collection<ValidatingValue> values) throws ClientException {
    JSONArray responseJson = validateColumnValues(values);
    List<ValidatingValue> validationParseResults = JSONParser.parseValidatingValues(responseJson);
    // The server must return one result per submitted value; a shorter or longer list is treated
    // as a parsing failure.
    if (validationParseResults.size() != values.size()) {
      throw new ParsingException("Server did not return all values");
    }
    return validationParseResults;
  }

  public List<Integration> fetchIntegrations(long companyId) throws ClientException {
    ServerResponse response = get2(CommunicationConstants.BASE_URL + "/2.0/user/companies/" + Long.toString(companyId) + "/integrations");
    response.checkStatus();
    // The lambda binds companyId, which the parser needs for each element and which the
    // single-argument method-reference form used elsewhere cannot supply.
    return JSONParser.parseArray(response.getDetailsArray(), json -> parseIntegration(companyId, json));
  }

  private static Integration parseIntegration(long companyId, JSONObject json) throws ParsingException {
    return JSONParser.parseIntegration(companyId, json);
  }

  public String fetchIntegrationAuth(long companyId, long integrationId) throws ClientException {
    ServerResponse response = postWithoutBody(CommunicationConstants.BASE_URL + "/2.0/user/companies/" +
        Long.toString(companyId) + "/integrations/" + Long.toString(integrationId) + "/auth");
    response.checkStatus();
    return JSONParser.parseAuthUrl(response);
  }

  public List<Company> fetchCompanies() throws ClientException {
    ServerResponse response = get2(CommunicationConstants.BASE_URL + "/2.0/user/companies");
    response.checkStatus();
    return JSONParser.parseArray(response.getDetailsArray(), JSONParser::parseCompany);
  }

  public JSONArray fetchUserShareItemsHashes(Collection<Long> userIds) throws ClientException {
    JSONArray requestArray = new JSONArray(userIds);
    ServerResponse response = postJson(CommunicationConstants.USER_SHARE_ITEMS_URL, CommunicationUtils.wrapArray("FetchUserShareItemsHashes", requestArray));
    response.checkStatus();
    return response.getDetailsArray();
  }

  public List<Category> fetchCategoriesDetails(Collection<Long> categoryIds) throws ClientException {
    JSONArray requestArray = new JSONArray(categoryIds);
    ServerResponse response = postJson(CommunicationConstants.CATEGORIES_URL, CommunicationUtils.wrapArray("FetchCategoriesDetails", requestArray));
    response.checkStatus();
    return JSONParser.parseArray(response.getDetailsArray(), JSONParser::parseCategory);
  }

  public List<Column> fetchColumns(Collection<Long> columnIds) throws ClientException {
    JSONArray requestArray = new JSONArray(columnIds);
    ServerResponse response = postJson(CommunicationConstants.COLUMNS_URL, CommunicationUtils.wrapArray("FetchColumns", requestArray));
    response.checkStatus();
    return JSONParser.parseArray(response.getDetailsArray(), JSONParser::parseColumn);
  }

  public List<Long> fetchEditableCategoryColumns(long barcodeId) throws ClientException {
    // Reuses the edit-item URL with a one-element id array; only the result for this barcode is
    // expected.
    JSONArray requestArray = new JSONArray(Collections.singletonList(barcodeId));
    ServerResponse response = postJson(CommunicationConstants.EDIT_ITEM_URL, CommunicationUtils.wrapArray("FetchEditableCategoryColumnsForItems", requestArray));
    response.checkStatus();
    return JSONParser.parseCategoryColumnIds(response.getDetailsArray());
  }

  public Address fetchAddress(String address) throws ClientException {
    JSONObject requestObject = JSONParser.encodeGeocodeRequest(address);
    // Geocoding and autocomplete share GEOCODE_URL; only the encoded body tells them apart.
    ServerResponse response = postJson(CommunicationConstants.GEOCODE_URL, requestObject);
    response.checkStatus();
    return JSONParser.parseGeocodeAddress(response);
  }

  public ArrayList<String> fetchAddressSuggestions(String address, Location location) throws ClientException {
    JSONObject requestObject = JSONParser.encodeAutocompleteRequest(address, location);
    ServerResponse response = postJson(CommunicationConstants.GEOCODE_URL, requestObject);
    response.checkStatus();
    return JSONParser.parsePlacePredictions(response);
  }

  public ItemRepresentation fetchItemByHash(String hash) throws ClientException {
    ServerResponse response = get2(CommunicationConstants.itemByHashUrl(hash));
    response.checkStatus();
    List<ItemRepresentation> itemRepresentations = JSONParser.parseItems(response.getDetailsArray());
    // A successful response with no items is turned into a 404 ServerErrorException, so callers
    // handle it like a real not-found.
    if (itemRepresentations.isEmpty()) {
      throw new ServerErrorException(404, "No card with hash " + hash + " exists.");
    }
    return itemRepresentations.get(0);
  }

  public ItemRepresentation getOrCreateItemFromCode(String firestore) throws ClientException {
    // Sends the same request name as getOrCreateItemFromScan with a claim body built from the
    // string, and has the same get(0) behaviour on an empty result.
    JSONObject requestObject = CommunicationUtils.wrapObject("GetOrCreateItemFromRegularScanReturnItem", JSONParser.encodeClaimRequest(firestore));
    ServerResponse response = postJson(CommunicationConstants.SCAN_ITEM_URL, requestObject);
    response.checkStatus();
    return JSONParser.parseItems(response.getDetailsArray()).get(0);
  }

  public List<ItemRepresentation> fetchItemsDetails(Collection<String> hashes) throws ClientException {
    // Hashes are sent as a plain array; the parsed items are returned in whatever order the server
    // lists them.
    JSONArray requestArray = new JSONArray(hashes);
    ServerResponse response = postJson(CommunicationConstants.ITEMS_DETAILS_URL, CommunicationUtils.wrapArray("FetchItemsDetails", requestArray));
    response.checkStatus();
    return JSONParser.parseItems(response.getDetailsArray());
  }

  private ServerResponse postWithoutBody(String url) throws ClientException {
    // Bodyless verbs pass a null body to execute; all of these helpers share its signing and 401
    // handling.
    return execute(HttpMethod.POST, url, null);
  }

  private ServerResponse postJson(String url, JSONObject body) throws ClientException {
    return execute(HttpMethod.POST, url, body);
  }

  private ServerResponse putJson(String url, JSONObject body) throws ClientException {
    return execute(HttpMethod.PUT, url, body);
  }

  private ServerResponse delete(String url) throws ClientException {
    return execute(HttpMethod.DELETE, url, null);
  }

  private ServerResponse get2(String url) throws ClientException {
    return execute(HttpMethod.GET, url, null);
  }
}
