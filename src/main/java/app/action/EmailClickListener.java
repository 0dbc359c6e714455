/*
 * Opens a mail composer for the item's address, with a subject and body taken from string
 * resources; failures are logged.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

import app.resources3.ResourceIdsPrimary;

public class EmailClickListener extends BaseClickListener {

  private final String email;

  public EmailClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.email = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      String subject = activity.getString(ResourceIdsPrimary.emailSubject);
      String message = activity.getString(ResourceIdsPrimary.emailBody);
      String emailBody = String.format("?subject=%s&body=%s", subject, message);
      Intent emailIntent =
          new Intent(
              Intent.ACTION_VIEW, Uri.parse("mailto:" + this.email + emailBody));
      activity.startActivity(emailIntent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on EMAIL " + email, ex);
    }
  }
}
