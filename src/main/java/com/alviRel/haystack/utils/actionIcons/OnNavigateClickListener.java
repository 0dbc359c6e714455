package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

/**
 * Opens a map search for an address via a geo: URI.
 */
public class OnNavigateClickListener extends OnClickActionIconListener {

    private final String value;
    private final String label;

    public OnNavigateClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();

        String tempLabel = details.getCosmeticValue();
        // The label is trimmed, so a blank label is treated like a missing one in buildGeoUri.
        label = (tempLabel != null) ? tempLabel.trim() : tempLabel;
    }

    private Uri buildGeoUri() {
        // Construct a geo-URI for a map search

        // Construct geo queryString.
        String queryString = "";
        // If the label is non-null and not empty, put it as the first argument
        // in the geo: queryString
        if (label != null && label.length() > 0) {
            // The label is encoded with "@", which becomes "%40". For example, label "Office" and
            // value "1 Main St" give "geo:0,0?q=Office%401%20Main%20St".
            queryString += Uri.encode(label + "@");
        }
        queryString += Uri.encode(value);

        // Construct the entire geo URL
        String locationUrl = "geo:0,0?q=" + queryString;
        //                        \_/    \_/ \_/ \______/
        // Google Mapping Service__|   Flag   |  The location to search, URL encoded
        //          Set Zoom level. 0,0 is fine_|
        // Return that as a URI
        return Uri.parse(locationUrl);
    }

    @Override
    public void performAction() {
        // The URI is built outside the try, so only the launch failure is caught and logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, buildGeoUri());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on NAVIGATE " + intent.toString(), e);
        }
    }
}
