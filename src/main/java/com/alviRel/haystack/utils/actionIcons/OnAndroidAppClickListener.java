/*
 * Opens the item's value as a URI with an ACTION_VIEW intent and leaves the system to choose the
 * handling app. Any exception while parsing or starting, such as ActivityNotFoundException when no
 * app handles the URI, is caught and logged. Control then returns to the base onClick, which still
 * records the analytics event.
 */
package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnAndroidAppClickListener extends OnClickActionIconListener {

    private final String value;

    public OnAndroidAppClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        // The value is read once, when the listener is built.
        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on ANDROID_APP " + value, e);
        }
    }
}
