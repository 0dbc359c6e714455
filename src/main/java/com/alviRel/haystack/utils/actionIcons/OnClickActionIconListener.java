package com.alviRel.haystack.utils.actionIcons;

import android.view.View;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Action;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;

/**
 * Base click listener for action icons. onClick runs the subclass action first, then always tracks
 * an ActionIcon event.
 */
public abstract class OnClickActionIconListener implements View.OnClickListener {

    protected final Analytics    analytics;
    protected final BaseActivity activity;
    protected final ItemDetailsFull details;
    protected final long         itemId;

    public OnClickActionIconListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        this.activity  = activity;
        this.analytics = analytics;
        this.itemId    = itemId;
        this.details   = details;
    }

    /**
     * @param addressString String value of an address that needs to be checked if it lacks a scheme prefix.
     * @return the address, prefixed with http:// unless it already starts with http://, https:// or gobeepit://
     */
    public static String withHttpPrefix(String addressString) {
        if (!addressString.startsWith("http://") &&
                !addressString.startsWith("https://") &&
                !addressString.startsWith("gobeepit://")) {
            return "http://" + addressString;
        } else {
            return addressString;
        }
    }
    @Override
    public void onClick(View view) {
        // Subclasses catch their own start-up failures, so tracking below still runs after a
        // failed launch.
        performAction();

        // track action icon click
        analytics.trackAction(activity, Action.ActionIcon, details, itemId);
    }

    abstract protected void performAction();

}
