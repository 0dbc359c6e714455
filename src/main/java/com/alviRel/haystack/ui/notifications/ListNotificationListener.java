package com.alviRel.haystack.ui.notifications;

import com.alviRel.haystack.model.ListNotification;

import java.util.Set;

/**
 * Callbacks fired from the view holder's click listeners. The tags argument is the clicked
 * button's actions set.
 */
public interface ListNotificationListener {

    void onDismiss(ListNotification notification);

    void onAction(ListNotification notification, Set<String> tags);
}
