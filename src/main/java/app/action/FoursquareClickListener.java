/*
 * Turns a Foursquare web URL from the item into a mobile-site link and opens it. Venue URLs are
 * rewritten directly; user URLs with a numeric id go first to an installed app whose package name
 * matches a fixed prefix, else to the mobile profile page; other user ids open a plain mobile
 * path, and unrecognised URLs are only logged.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import app.util2.AppLogger;

public class FoursquareClickListener extends BaseClickListener {

  private final String url;

  public FoursquareClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
    this.url = item.getValue();
  }

  @Override
  public void performAction() {
    try {
      if (this.url.contains("http://foursquare.com/venue/")) {
        final String venueString = "venue/" + this.url.substring(28);
        final String fsVenue = "http://m.foursquare.com/" + venueString;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fsVenue));
        activity.startActivity(intent);
      } else if (this.url.contains("http://foursquare.com/user/")) {
        final String userID = this.url.substring(27);
        long uid = 0;
        boolean numeric = true;

        try { // Non-numeric user ids use the plain profile path below.
          uid = Long.parseLong(userID);
        } catch (NumberFormatException nfe) {
          numeric = false;
        }

        if (numeric) {
          // Prefer the Foursquare app if it can open this user.
          final String userString = "user?uid=" + Long.toString(uid);
          final String fsUser = "http://m.foursquare.com/" + userString;

          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fsUser));

          final List<ResolveInfo> list =
              this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

          // and check if any of the found applications belong to the package we are looking for
          for (ResolveInfo ri : list) {
            final String packageName = ri.activityInfo.packageName;
            if (packageName != null && packageName.startsWith("com.example.foursquared")) {
              // Pinning the package makes only that app receive the intent.
              intent.setPackage(packageName);
              this.activity.startActivity(intent);
              return;
            }
          }
          // Without a matching app, the same intent is reused with its data replaced by the
          // profile path built from the id as originally written.
          intent.setData(Uri.parse("http://m.foursquare.com/user/" + userID));
          this.activity.startActivity(intent);
        } else {
          final String fsUser = "http://m.foursquare.com/" + userID;
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fsUser));
          this.activity.startActivity(intent);
        }
      } else {
        AppLogger.error("The foursquare url was unfamiliar: " + this.url);
      }
    } catch (Exception ex) {
      AppLogger.errorWithException("there was an error while click on Foursquare " + this.url, ex);
    }
  }
}
