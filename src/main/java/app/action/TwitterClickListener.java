/*
 * Opens the Twitter profile named by the item's value, logging the URL before launching and any
 * failure after.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class TwitterClickListener extends BaseClickListener {

  private String handle;

  public TwitterClickListener(final Activity activity, long itemId, final ItemDetailsFull item) {
    super(activity, itemId, item);

    final String itemVal = item.getValue();
    // Only the part before the first "||" is kept and the first "@" is removed, e.g.
    // "@handle||extra" gives "handle"; for a null or empty value the handle stays null.
    if (itemVal != null && !itemVal.isEmpty()) {
      handle = itemVal.split("\\|\\|")[0];
      handle = handle.replaceFirst("@", "");
    }
  }

  @Override
  public void performAction() {
    try {
      final String twitterUrl = String.format("http://twitter.com/%s", this.handle);

      AppLogger.info("Twitter intent:\n" + twitterUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));
      this.activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on Twitter " + this.handle, ex);
    }
  }
}
