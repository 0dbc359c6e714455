/*
 * Holds the custom contact data MIME type, read from resources when the class loads.
 */
package account;

import app.resources3.ResourceIdsPrimary;

import app.util2.AppResources;

public final class ExtraMimeTypes {
  public static final String customMimeType = AppResources.getString(ResourceIdsPrimary.contactMimeType);
}
