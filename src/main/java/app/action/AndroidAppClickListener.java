/*
 * Handles an app-link action by opening the item's value as a URI with a view intent, so whichever
 * installed app handles that URI responds; any failure, including no matching activity, is logged
 * instead of rethrown.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class AndroidAppClickListener extends BaseClickListener {

  private final String url;

  public AndroidAppClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.url = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on ANDROID_APP " + url, ex);
    }
  }
}
