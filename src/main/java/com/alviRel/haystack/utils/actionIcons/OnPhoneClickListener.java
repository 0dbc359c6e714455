/*
 * Opens the dialer with ACTION_DIAL, so the number is shown for the user to place the call rather
 * than being called directly. The URI is "tel: " followed by the value, e.g. "tel: 5551234", and
 * failures are logged.
 */
package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnPhoneClickListener extends OnClickActionIconListener {

    private final String value;

    public OnPhoneClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + value));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on PHONE " + value, e);
        }
    }
}
