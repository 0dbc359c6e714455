/*
 * Composes an email by viewing a mailto URI made from the item's value, with a subject and body
 * taken from string resources. Failures to start an app are logged, not thrown.
 */
package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import com.alviRel.haystack.R;
import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnEmailClickListener extends OnClickActionIconListener {

    private final String value;

    public OnEmailClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            // For example, value x gives "mailto:x?subject=<subject text>&body=<message text>",
            // with both texts inserted exactly as the resources hold them.
            String query = String.format(
                    "?subject=%s&body=%s",
                    activity.getString(R.string.send_email_subject),
                    activity.getString(R.string.send_email_message));
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + value + query));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on EMAIL " + value, e);
        }
    }
}
