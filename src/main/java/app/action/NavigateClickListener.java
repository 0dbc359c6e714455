/*
 * Opens a maps search for the item's address, optionally tagged with its trimmed cosmetic label,
 * through a geo URI view intent; launch failures are logged with the full intent.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class NavigateClickListener extends BaseClickListener {

  private final String address;
  private final String label;

  public NavigateClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.address = item.getValue();
    String label = item.getCosmeticValue();
    this.label = (label != null ? label.trim() : label);
  }

  /**
   * The 0,0 coordinates with a q parameter make the geo URI a search query rather than a fixed
   * point.
   */
  private Uri buildGeoUri() {
    String query = "";
    // The label and '@' are encoded together, and the address is encoded separately. Example: label
    // "Cafe", address "1 Main St" gives "geo:0,0?q=Cafe%401%20Main%20St".
    if (label != null && label.length() > 0) query += Uri.encode(label + '@');

    query += Uri.encode(address);
    return Uri.parse("geo:0,0?q=" + query);
  }

  @Override
  public void performAction() {
    // The intent is built outside the try so the catch block can include it in the log.
    Intent intent = new Intent(Intent.ACTION_VIEW, buildGeoUri());
    try {
      activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on NAVIGATE " + intent.toString(), ex);
    }
  }
}
