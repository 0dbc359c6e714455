/*
 * Opens a messaging app addressed to the item's number through an sms URI view intent, logging any
 * launch failure.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class SmsClickListener extends BaseClickListener {

  private final String number;

  public SmsClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.number = item.getValue();
  }

  @Override
  protected void performAction() {
    try {
      // The number follows the scheme and a space exactly as stored, with no encoding.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms: " + number));
      activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on SMS " + number, ex);
    }
  }
}
