package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.AppLogger;

public class UrlClickListener extends BaseClickListener {

  private final String url;

  public UrlClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.url = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      // A null value makes normalizeUrl throw, which the catch below logs.
      String normalizedUrl = normalizeUrl(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl));
      activity.startActivity(intent);
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on URL " + url, ex);
    }
  }
}
