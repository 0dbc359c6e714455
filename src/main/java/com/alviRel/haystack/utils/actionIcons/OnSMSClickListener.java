package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

/**
 * Opens a messaging app by viewing an sms URI built as "sms: " followed by the value, e.g. "sms:
 * 5551234". If no activity can be started, the exception is logged and the click still goes on to
 * the base class's analytics tracking.
 */
public class OnSMSClickListener extends OnClickActionIconListener {

    private final String value;

    public OnSMSClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    protected void performAction() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms: " + value));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on SMS " + value, e);
        }
    }
}
