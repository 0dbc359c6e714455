package com.alviRel.haystack.utils.actionIcons;

import android.content.Intent;
import android.net.Uri;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Action;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

public class OnUrlClickListener extends OnClickActionIconListener {

    private final String value;

    public OnUrlClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);

        value = details.getValue();
    }

    @Override
    public void performAction() {
        // Records a ViewMedia event labelled "video" before opening. This is separate from the
        // ActionIcon event the base onClick records after performAction returns, and both are sent
        // even when starting the activity fails.
        analytics.trackAction(activity, Action.ViewMedia, "video");

        try {
            final String url = withHttpPrefix(value);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("there was an error while click on URL " + value, e);
        }
    }
}
