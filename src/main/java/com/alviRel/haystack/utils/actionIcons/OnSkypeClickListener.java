/*
 * Starts a Skype chat by viewing a skype-scheme URI built from the value. When starting fails, for
 * example because no app handles that scheme, a long toast tells the user and the exception is
 * logged as a warning.
 */
package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alviRel.haystack.R;
import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnSkypeClickListener extends OnClickActionIconListener {

    private final String value;

    public OnSkypeClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        try {
            // For example, value "someone" gives "skype:someone?chat".
            final String url   = "skype:" + value + "?chat";
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_skype_not_installed_message, Toast.LENGTH_LONG).show();
            Logger.warningWithThrowable("there was an error while click on SKYPE " + value, e);
        }
    }
}
