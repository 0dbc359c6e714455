/*
 * Opens a Facebook mobile page for the item's value in whatever app handles the link, logging any
 * failure.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class FacebookClickListener extends BaseClickListener {
  private final String target;

  public FacebookClickListener(final Activity activity, long itemId, final ItemDetailsFull item) {
    super(activity, itemId, item);
    this.target = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      final String fbUrl =
          this.target.matches("-?\\d+(\\.\\d+)?")
              ? String.format("https://m.facebook.com/profile.php?id=%s", this.target)
              : String.format("https://m.facebook.com/%s", this.target);

      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));
      this.activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException(
          "there was an error while click on facebook " + this.target, ex);
    }
  }
}
