/*
 * Builds the server addresses that the communication layer uses as static strings, from host
 * prefixes read out of app resources, plus helpers that append encoded path segments or query
 * parameters. Version 1.0 endpoints hang off base paths that end in a slash, so file names are
 * appended directly. The 2.0 user and items paths have no trailing slash, so their children begin
 * with one. Callers such as HaystackAuthClient pass these strings to CommunicationUtils.toUrl when
 * building requests.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.R;
import com.alviRel.haystack.model.UserToken;
import app.util2.CollectionUtils;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.Resources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommunicationConstants {
	/**
	 * Read once when the class initialises, as are all fields built from it, so the string
	 * resource must be available by the first access to this class.
	 */
	private static final String serverPrefix = Resources.getString(R.string.serverPrefix);
	private static final String haystackContactsPrefix = "cardapp://" + serverPrefix + "contacts.cardapp.example/";
	/**
	 * The children below are appended with no separator, so any slash between host and path has to
	 * come from the premiumHost resource.
	 */
	public static final String premiumUrl = "https://" + Resources.getString(R.string.premiumHost);
	private static final String templatesUrl = premiumUrl + "templates";
	private static final String integrationsUrl = premiumUrl + "integrations";
	private static final String contactsPrefix = "https://" + serverPrefix + "contacts.cardapp.example/";

	public static final String apiUrl = "https://" + serverPrefix + "api.cardapp.example";
	public static final String cardLinkUrl = "https://" + serverPrefix + "cardlink.example/";
	private static final String usersUrl = apiUrl + "/1.0/users/";
	private static final String dataUrl = apiUrl + "/1.0/data/";
	private static final String googleUrl = apiUrl + "/1.0/google/";
	private static final String adminUrl = apiUrl + "/1.0/admin/";
	private static final String imagesUrl = apiUrl + "/1.0/images/";

	public static final String messagesUrl = usersUrl + "messages/";
	private static final String externalContactsUrl = usersUrl + "externalContacts/";
	public static final String emailHashesUrl = externalContactsUrl + "emailHashes.json";
	public static final String ocrImageUrl = usersUrl + "ocrImage/";

	/**
	 * No trailing slash here, unlike the 1.0 bases, which is why myItemsConfigUrl, devicesUrl,
	 * tokenUrl and collectionExportsUrl start with '/'.
	 */
	public static final String userUrl = apiUrl + "/2.0/user";
	private static final String itemsUrl = apiUrl + "/2.0/items";

	public static final String authenticateUrl = usersUrl + "authenticate.json";
	private static final String startUpdateUrl = usersUrl + "startUpdate.json";
	public static final String shareUrl = usersUrl + "share.json";
	public static final String statisticsUrl = dataUrl + "statistics.json";
	public static final String itemsListUrl = dataUrl + "items.json";
	public static final String categoriesUrl = dataUrl + "categories.json";
	public static final String sectionsUrl = dataUrl + "sections.json";
	public static final String columnsUrl = dataUrl + "columns.json";
	public static final String updateUrl = dataUrl + "update.json";
	public static final String editUrl = dataUrl + "edit.json";
	public static final String deleteUrl = dataUrl + "delete.json";
	public static final String scanUrl = dataUrl + "scan.json";
	public static final String mapsUrl = googleUrl + "maps.json";
	public static final String dataImagesUrl = dataUrl + "images/";
	public static final String ocrImageUploadUrl = usersUrl + "ocrImage/";
	public static final String requestClaimItemUrl = usersUrl + "requestClaimItem.json";
	private static final String claimTokenDetailsUrl = adminUrl + "claimTokenDetails.json";
	private static final String linkedInAuthUrl = usersUrl + "authenticateLinkedIn.json";
	public static final String linkedInAuthenticateUrl = dataUrl + "linkedin/authenticate.json";

	public static final String migrateUrl = usersUrl + "migrate.json";
	private static final String resetPasswordUrl = usersUrl + "resetPassword.json";

	public static final String requestPasswordResetUrl = usersUrl + "requestPasswordReset.json";

	private static final String registerGcmUrl = usersUrl + "registerGcm.json";
	public static final String personalNotesUrl = usersUrl + "personalNotes.json";
	public static final String clearanceLevelUrl = dataUrl + "clearanceLevel.json";
	private static final String companiesUrl = usersUrl + "companies.json";
	public static final String myItemsConfigUrl = userUrl + "/myItemsConfig.json";
	private static final String devicesUrl = userUrl + "/devices";
	static final String tokenUrl = userUrl + "/token";
	public static final String collectionExportsUrl = userUrl + "/collectionExports.json";
	public static final String coverImagesUrl = imagesUrl + "coverImages/";
    public static final String coverImagesColourPalettesUrl = imagesUrl + "coverImagesColourPalettes/";
	public static final String coverImagesNoAppropriateImageUrl = imagesUrl + "coverImagesNoAppropriateImage/";


	/**
	 * Encodes the email three times in a row, so each reserved character is escaped and then its
	 * '%' is escaped twice more: '@' becomes %40, then %2540, then %252540. UTF-8 is a required
	 * charset on every Java platform, so the catch only converts the checked exception to an
	 * unchecked one.
	 */
	public static String accessProviderUrl(String email) {
		try {
			String encodedId = URLEncoder.encode(URLEncoder.encode(URLEncoder.encode(email, "UTF-8"), "UTF-8"), "UTF-8");
			return usersUrl + "accessProviders/" + encodedId + ".json";
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("'UTF-8' is no longer a supported encoding");
		}
	}

	/**
	 * Builds one address for several items: CollectionUtils.joinArray joins the ids with '|'
	 * between them, and the result sits between items/ and .json.
	 */
	public static String itemsUrlForIds(String... ids) {
		return dataUrl + "items/" + CollectionUtils.joinArray(ids, "|") + ".json";
	}

	/**
	 * Nests under the 2.0 items path via itemUrl, giving items/<id>/emailSignatureRequests with no
	 * file extension.
	 */
	public static String emailSignatureRequestsUrl(final long id) {
		return itemUrl(id) + "/emailSignatureRequests";
	}

	private static String itemUrl(long id) {
		return itemsUrl + "/" + id;
	}

	/**
	 * The sender id comes before the item id in the path, and only a false exchange adds a query.
	 * With sender 7, item 9 and exchange false the result is cardLinkUrl +
	 * '7/items/9/?exchange=false'. With exchange true the URL ends at the slash.
	 */
	public static String linkedItemCardUrl(String itemId, String senderItemId, boolean exchange) {
		String url = cardLinkUrl + senderItemId + "/items/" + itemId + "/";
		if (!exchange) {
			url += "?exchange=false";
		}
		return url;
	}

	/**
	 * Same shape as linkedItemCardUrl without the sender segment.
	 */
	public static String itemCardUrl(String itemId, boolean exchange) {
		String url = cardLinkUrl + "items/" + itemId + "/";
		if (!exchange) {
			url += "?exchange=false";
		}
		return url;
	}

	/**
	 * Triple-encodes the provider id the same way accessProviderUrl encodes emails.
	 */
	public static String passwordPatternsUrl(String accessProviderId) {
		try {
			String encodedId = URLEncoder.encode(URLEncoder.encode(URLEncoder.encode(accessProviderId, "UTF-8"), "UTF-8"), "UTF-8");
			return usersUrl + "passwordPatterns/" + encodedId + ".json";
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("'UTF-8' is no longer a supported encoding");
		}
	}

	public static String integrationsTokenUrl(final UserToken userToken) {
		return withAccessToken(integrationsUrl, userToken);
	}

	public static String templatesTokenUrl(final UserToken userToken) {
		return withAccessToken(templatesUrl, userToken);
	}

	public static String premiumTokenUrl(final UserToken userToken) {
		return withAccessToken(premiumUrl, userToken);
	}

	/**
	 * Appends the token and user id as a query string, each URL-encoded: token 'a b' and user 42
	 * give url?hs_access_token=a+b&hs_user_id=42. A null token, or an encoding failure (which is
	 * only logged), returns the URL unchanged.
	 */
	private static String withAccessToken(String url, final UserToken userToken) {
		if (userToken != null) {
			try {
				return url + "?" + String.format("hs_access_token=%s&hs_user_id=%s",
						URLEncoder.encode(userToken.getToken(), "utf-8"),
						URLEncoder.encode(Long.toString(userToken.getUserId()), "utf-8")
				);
			} catch (UnsupportedEncodingException e) {
				Logger.errorWithThrowable("Could not encode userToken", e);
			}
		}
		return url;
	}
}
