/*
 * Opens the dialer prefilled with the item's phone number; ACTION_DIAL only shows the number and
 * does not place the call. Failures are logged.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class PhoneClickListener extends BaseClickListener {
  private final String phoneNumber;

  public PhoneClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.phoneNumber = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      // The number is appended to the tel scheme exactly as stored, without encoding.
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + phoneNumber));
      activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on PHONE " + phoneNumber, ex);
    }
  }
}
