/*
 * Opens the first Twitter handle held in the item's value as a twitter.com page. The handle is
 * extracted once in the constructor and then used on each click.
 */
package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnTwitterClickListener extends OnClickActionIconListener {

    private String handle;

    public OnTwitterClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        final String value = details.getValue();

        if (null != value && !value.isEmpty()) {
            // The value may list several handles separated by "||". Only the first is kept, and
            // its first "@" is removed, e.g. "@one||@two" gives handle "one".
            final String[] handles = value.split("\\|\\|");

            handle = handles[0];
            handle = handle.replaceFirst("@", "");
        }
    }

    @Override
    public void performAction() {
        try {
            final String url = String.format("http://twitter.com/%s", handle);

            Logger.info("Twitter intent:\n" + url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on Twitter " + handle, e);
        }
    }
}
