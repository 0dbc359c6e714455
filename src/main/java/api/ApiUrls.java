/*
 * Holds the backend endpoint URLs as static strings, all computed once in the static initializer
 * from two hosts read from app resources. Versioned bases are built first, and the endpoints are
 * derived from them by concatenation: messagesUrl is the API host + "/1.0/users/messages/".
 * appendAuthParams and its three wrappers add the access token and user id as query parameters.
 */
package api;

import app.model.UserToken;
import app.resources3.ResourceIdsPrimary;
import app.util2.AppLogger;
import app.util2.AppResources;
import okhttp3.HttpUrl;

public class ApiUrls {
    public static final String authenticateUrl;
    private static final String adminUrl;
    public static final String baseUrl;
    public static final String categoriesUrl;
    public static final String claimTokenDetailsUrl;
    public static final String columnsUrl;
    private static final String dataUrl;
    public static final String deleteUrl;
    static final String devicesUrl;
    public static final String editUrl;
    public static final String emailHashesUrl;
    private static final String externalContactsUrl;
    private static final String googleUrl;
    private static final String imagesUrl;
    private static final String itemsV2Url;
    public static final String itemsUrl;
    public static final String mapsUrl;
    public static final String messagesUrl;
    public static final String migrateUrl;
    private static final String templatesUrl;
    public static final String myItemsConfigUrl;
    public static final String ocrImageUrl;
    public static final String ocrImageUploadUrl;
    public static final String passwordResetUrl;
    public static final String personalNotesUrl;
    public static final String requestClaimItemUrl;
    public static final String scanUrl;
    public static final String sectionsUrl;
    public static final String shareUrl;
    public static final String statisticsUrl;
    static final String tokenUrl;
    public static final String updateUrl;
    public static final String userUrl;
    public static final String usersUrl;
    private static final String integrationsUrl;
    public static final String coverImagesUrl;
    public static final String coverImagesPalettesUrl;
    public static final String coverImagesNoAppropriateUrl;
    public static final String collectionExportsUrl;
    public static final String dataImagesUrl;

    @Deprecated
    private static String getApiBase() {
        // Still used by the static initializer to build the API host URL.
        return "https://" + AppResources.getString(ResourceIdsPrimary.API_HOST);
    }

    public static String getEmailSignatureRequestsUrl(long itemId) {
        // For item 5 this yields itemsV2Url + "/5/emailSignatureRequests".
        return itemUrl(itemId) + "/emailSignatureRequests";
    }

    private static String itemUrl(long itemId) {
        return itemsV2Url + "/" + itemId;
    }

    public static String withAuthIntegrations(UserToken token) {
        return appendAuthParams(integrationsUrl, token);
    }

    public static String withAuthTemplates(UserToken token) {
        return appendAuthParams(templatesUrl, token);
    }

    public static String withAuthBase(UserToken token) {
        return appendAuthParams(baseUrl, token);
    }

    public static String appendAuthParams(String base, UserToken token) {
        // A null token returns the base unchanged, with no query parameters.
        if (token == null)
            return base;
        HttpUrl url = HttpUrl.parse(base);
        if (url != null) {
            // HttpUrl encodes both values; the user id is sent in decimal.
            return url.newBuilder().addQueryParameter("hs_access_token", token.getToken()).addQueryParameter("hs_user_id", Long.toString(token.getUserId())).build().toString();
        }
        // If the base cannot be parsed, it is logged and returned without the parameters.
        AppLogger.error("Failed to parse URL: " + base);
        return base;
    }

    static {
        // Fields are assigned in dependency order; each static final must be assigned exactly
        // once, and reading a derived field before its base is assigned would not compile.
        String api = getApiBase();
        String app = "https://" + AppResources.getString(ResourceIdsPrimary.BASE_HOST);
        baseUrl = app;
        templatesUrl = app + "templates";
        integrationsUrl = app + "integrations";

        usersUrl = api + "/1.0/users/";
        dataUrl = api + "/1.0/data/";
        googleUrl = api + "/1.0/google/";
        adminUrl = api + "/1.0/admin/";
        imagesUrl = api + "/1.0/images/";

        // These depend on usersUrl, so they must follow its assignment.
        messagesUrl = usersUrl + "messages/";
        externalContactsUrl = usersUrl + "externalContacts/";
        emailHashesUrl = externalContactsUrl + "emailHashes.json";
        ocrImageUrl = usersUrl + "ocrImage/";

        userUrl = api + "/2.0/user";
        itemsV2Url = api + "/2.0/items";

        /* -- V1 API -- */
        authenticateUrl = usersUrl + "authenticate.json";
        shareUrl = usersUrl + "share.json";
        statisticsUrl = dataUrl + "statistics.json";
        itemsUrl = dataUrl + "items.json";
        categoriesUrl = dataUrl + "categories.json";
        sectionsUrl = dataUrl + "sections.json";
        columnsUrl = dataUrl + "columns.json";
        updateUrl = dataUrl + "update.json";
        editUrl = dataUrl + "edit.json";
        deleteUrl = dataUrl + "delete.json";
        scanUrl = dataUrl + "scan.json";
        mapsUrl = googleUrl + "maps.json";
        dataImagesUrl = dataUrl + "images/";
        // Same string as ocrImageUrl; the uploads use this one and the deletes use ocrImageUrl.
        ocrImageUploadUrl = usersUrl + "ocrImage/";
        requestClaimItemUrl = usersUrl + "requestClaimItem.json";
        claimTokenDetailsUrl = adminUrl + "claimTokenDetails.json";
        migrateUrl = usersUrl + "migrate.json";
        passwordResetUrl = usersUrl + "requestPasswordReset.json";
        personalNotesUrl = usersUrl + "personalNotes.json";

        /* -- V2 API -- */
        myItemsConfigUrl = userUrl + "/myItemsConfig.json";
        devicesUrl = userUrl + "/devices";
        tokenUrl = userUrl + "/token";

        collectionExportsUrl = userUrl + "/collectionExports.json";

        coverImagesUrl = imagesUrl + "coverImages/";
        coverImagesPalettesUrl = imagesUrl + "coverImagesColourPalettes/";
        coverImagesNoAppropriateUrl = imagesUrl + "coverImagesNoAppropriateImage/";
    }
}
