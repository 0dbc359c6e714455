/*
 * Action icon listener whose action does nothing. A click still reaches the base class's onClick,
 * which records the ActionIcon analytics event for the item.
 */
package com.alviRel.haystack.utils.actionIcons;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ItemDetailsFull;

public class OnAddEventClickListener extends OnClickActionIconListener {

    public OnAddEventClickListener(BaseActivity activity, Analytics analytics, long itemId, ItemDetailsFull details) {
        super(activity, analytics, itemId, details);
    }

    @Override
    public void performAction() {
        // adding to the calendar is not implemented
    }
}
