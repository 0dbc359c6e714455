/*
 * Starts a Skype chat with the item's value through a skype URI, e.g. name "bob" gives
 * "skype:bob?chat". When the launch fails, for instance when no app handles the scheme, the user
 * sees a toast and the failure is logged as a warning rather than an error.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util2.AppLogger;

import app.resources3.ResourceIdsPrimary;

public class SkypeClickListener extends BaseClickListener {

  private final String skypeName;

  public SkypeClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.skypeName = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      String uri = "skype:" + this.skypeName + "?chat";
      Intent skypeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      activity.startActivity(skypeIntent);
    } catch (Exception ex) {
      Toast.makeText(
              activity,
              ResourceIdsPrimary.skypeError,
              Toast.LENGTH_LONG)
          .show();
      AppLogger.warnWithException("there was an error while click on SKYPE " + this.skypeName, ex);
    }
  }
}
