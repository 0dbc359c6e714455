package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

import java.util.List;

/**
 * Opens a Foursquare venue or user page. A numeric user id prefers an installed app whose package
 * starts with com.joelapenna.foursquared.
 */
public class OnFoursquareClickListener extends OnClickActionIconListener {

    private final String value;

    public OnFoursquareClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            // Three cases in handling the Foursquare URL: venue urls,
            // user urls and anything else.
            // Venue urls are rewritten to http://m.foursquare.com,
            // which gets the mobile version of the page.
            if (value.contains("http://foursquare.com/venue/")) {
                String modifiedUrl = value.substring(28);
                modifiedUrl = "venue/" + modifiedUrl;
                modifiedUrl = "http://m.foursquare.com/" + modifiedUrl;

                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modifiedUrl));
                activity.startActivity(intent);
            } else if (value.contains("http://foursquare.com/user/")) {
                // Get the last part of the foursquare url.
                String modifiedUserUrlEnd = value.substring(27);
                // Test if the string is a number, if so it is a numeric
                // user id
                boolean isANumber = true;
                long userId = 0;

                try {
                    // Only a value that parses as a long counts as a numeric id. For example, "42"
                    // gives "user?uid=42", while "jane" takes the else branch.
                    userId = Long.parseLong(modifiedUserUrlEnd);
                } catch (NumberFormatException e) {
                    isANumber = false;
                }

                if (isANumber) {
                    String modifiedUrl = null;
                    // Modify this URL to the user?uid= format
                    modifiedUrl = "user?uid=" + Long.toString(userId);
                    modifiedUrl = "http://m.foursquare.com/" + modifiedUrl;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modifiedUrl));
                    List<ResolveInfo> appsThatCanResolveIntent = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    // The loop returns on the first matching package. The package is set only just
                    // before that launch.
                    for (ResolveInfo info : appsThatCanResolveIntent) {
                        String packageName = info.activityInfo.packageName;

                        if (packageName == null || !packageName.startsWith("com.joelapenna.foursquared")) {
                            continue;
                        }

                        // This is a package that starts with the approved
                        // Foursquare name, lets open it
                        intent.setPackage(packageName);
                        activity.startActivity(intent);
                        return;
                    }
                    // No Foursquare app can handle it, so open the
                    // mobile user page instead.
                    intent.setData(Uri.parse("http://m.foursquare.com/user/" + modifiedUserUrlEnd));
                    // This reached intent has no package set, so any handler for the mobile page
                    // may open it.
                    activity.startActivity(intent);
                } else {
                    // It wasnt a numeric id, but a string id in the foursquare
                    // url, so open it on the mobile site
                    String modifiedUrl = "http://m.foursquare.com/" + modifiedUserUrlEnd;
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modifiedUrl));
                    activity.startActivity(intent);
                }
            } else {
                // An unrecognised value only logs; no activity is started.
                Logger.error("The foursquare url was unfamiliar: " + value);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on Foursquare " + value, e);
        }
    }
}
