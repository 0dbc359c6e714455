/*
 * Opens a Facebook profile or page on the mobile site with ACTION_VIEW. The link is built from the
 * item's value, and any failure is logged.
 */
package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnFacebookClickListener extends OnClickActionIconListener {

    private final String value;

    public OnFacebookClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            // numeric values are profile ids, anything else is a user name
            final String url = (value.matches("-?\\d+(\\.\\d+)?"))
                    ? String.format("https://m.facebook.com/profile.php?id=%s", value)
                    : String.format("https://m.facebook.com/%s", value);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on facebook " + value, e);
        }
    }
}
