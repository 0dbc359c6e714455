/*
 * Fans analytics calls out to a set of AnalyticsDelegate instances supplied at construction. Each
 * track or dispatch method loops over that set and calls the matching delegate callback;
 * trackAction and trackScreenView first write a readable line through log. Named events with
 * parameters go through newEventBuilder, whose builder sends back into dispatchEvent, so
 * trackCardState, trackSignIn and the other property-based track methods reach delegates as
 * onEvent. trackActivityEvent turns ON_RESUME into a screen view, which can emit a named event
 * before delegates see that screen.
 */
package com.alviRel.haystack.analytics;

import app.activity.injection.BaseActivity;
import app.model.ActionType;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.utils.Logger;

import java.util.Collection;
import java.util.Set;

public class Analytics  {
    private final Set<AnalyticsDelegate> delegates;

    /**
     * The set is stored as given rather than copied, and its iteration order decides the order in
     * which delegates are called. The loop only logs each delegate's simple class name.
     */
    public Analytics(Set<AnalyticsDelegate> delegates) {
        this.delegates = delegates;

        for (AnalyticsDelegate delegate : delegates) {
            Logger.verbose("Analytics Delegate: " + delegate.getClass().getSimpleName());
        }
    }

    /**
     * Sink for the readable lines built in trackAction and trackScreenView; delegates receive them
     * through onLog.
     */
    private void log(String message) {
        for (AnalyticsDelegate delegate : delegates) {
            delegate.onLog(message);
        }
    }

    /**
     * Each dispatch method passes its arguments unchanged to every delegate in set order; with an
     * empty set it does nothing.
     */
    public void dispatchItemIds(Collection<Long> itemIds) {
        for (AnalyticsDelegate delegate : delegates) {
            delegate.onItemIds(itemIds);
        }
    }

    public void dispatchCustomDimension(int index, String label) {
        for (AnalyticsDelegate delegate : delegates) {
            delegate.onCustomDimension(index, label);
        }
    }

    public void dispatchOptOut(boolean optOut) {
        for (AnalyticsDelegate delegate : delegates) {
            delegate.onOptOut(optOut);
        }
    }

    public void dispatchMessage(String message) {
        for (AnalyticsDelegate delegate : delegates) {
            delegate.onMessage(message);
        }
    }

    public void dispatchEvent(Event event) {
        for (AnalyticsDelegate delegate : delegates) {
            delegate.onEvent(event);
        }
    }

    /**
     * @param label data will be converted to string if needed
     */
    public void trackAction(BaseActivity baseActivity, Action action, Object label) {
        // Calls the four-argument form with a null itemId, so an ActionIcon log line then reads
        // "item id - null".
        trackAction(baseActivity, action, label, null);
    }

    /**
     * The category is the activity's screen name. For example, screen "item_list", action Delete
     * and label 42 log "item_list | delete | 42". For ActionIcon, only an ItemDetailsFull label is
     * logged, with its title, the itemId and its cosmetic value; any other label logs nothing. In
     * every case delegates still get onAction with the raw label and itemId.
     */
    public void trackAction(BaseActivity baseActivity, Action action, Object label, Long itemId) {
        String category = baseActivity.getScreenName();

        switch (action) {
            case ActionIcon:
                if (label instanceof ItemDetailsFull) {
                    ItemDetailsFull itemDetailsFull = (ItemDetailsFull) label;
                    String actionName = action.eventName;
                    String labelName = itemDetailsFull.getTitle();
                    String actionItem = ActionType.ClickingOnActionItem.toString();
                    Long item = itemId;

                    log(category + " | " + actionName + " | " + actionItem + " | " + labelName + " | item id - " + item + " | " + itemDetailsFull.getCosmeticValue());
                    Logger.info("Logged Event: " + category + ", " + actionName + ", " + itemDetailsFull.getTitle());
                }
                break;
            default:
                log(category + " | " + action.eventName + " | " + label);
                Logger.info("Logged Event: " + category + ", " + action.eventName + ", " + label);
                break;
        }

        for (AnalyticsDelegate delegate : delegates) {
            delegate.onAction(baseActivity, action, label, itemId);
        }
    }

    public void trackActivityEvent(BaseActivity baseActivity, ActivityEvent activityEvent) {
        // Only ON_RESUME has extra handling. It records a screen view first, so for the same
        // resume delegates receive onScreenView, and any event it triggers, before
        // onActivityEvent.
        switch (activityEvent) {
            case ON_RESUME:
                trackScreenView(baseActivity.getScreenName());
                break;
        }

        for (AnalyticsDelegate delegate : delegates) {
            delegate.onActivityEvent(baseActivity, activityEvent);
        }
    }

    public void trackCardState(String eventName, Card card) {
        newEventBuilder(eventName)
                .put("New card", card.isJustCreated() ? "New card" : "Existing card")
                .put("Claimed status", card.isClaimed() ? "Claimed" : "Unclaimed")
                .put("Owner", card.isCreator() ? "Yes" : "No")
                .put("Branding", card.isBrandingDisabled() ? "Eligible" : "Ineligible")
                .put("Item Id", card.getItemId())
                .send();
    }

    public void trackCardShared(boolean isUser, long itemId, String shareContext, String shareMethod) {
        newEventBuilder("Card shared")
                .put("Is user", isUser)
                .put("Item Id", itemId)
                .put("Share context", shareContext)
                .put("Share method", shareMethod)
                .send();
    }

    public void trackContactsFinished(int matchedContacts, int importedContacts) {
        newEventBuilder("Find contacts finished")
                .put("Matched contacts", matchedContacts)
                .put("Imported contacts", importedContacts)
                .send();
    }

    public void trackContactsSkipped(boolean contactsMatched, int matchedContacts) {
        EventBuilder eventBuilder = newEventBuilder("Find contacts skipped")
                .put("Saw matches", contactsMatched);
        // The count is attached only when matches were seen; otherwise the event carries just "Saw
        // matches".
        if (contactsMatched) {
            eventBuilder.put("Matched contacts", matchedContacts);
        }
        eventBuilder.send();
    }

    /**
     * Logs the view, then sends a parameterless event for the two known names: "item_list" becomes
     * "List viewed" and "item_details" becomes "Card opened". Any other name is only logged and
     * passed to delegates.
     */
    public void trackScreenView(String screenName) {
        log("Screen view - " + screenName);

        if ("item_list".equals(screenName)) {
            newEventBuilder("List viewed").send();
        } else if ("item_details".equals(screenName)) {
            newEventBuilder("Card opened").send();
        }

        for (AnalyticsDelegate delegate : delegates) {
            delegate.onScreenView(screenName);
        }
    }

    public void trackSourceEvent(String eventName, String sourceOfEvent) {
        newEventBuilder(eventName)
                .put("Source", sourceOfEvent)
                .send();
    }

    public void trackSignIn(String method, String source) {
        newEventBuilder("Signed in")
                .put("Method", method)
                .put("Origin", source)
                .send();
    }

    /**
     * Each call returns a fresh builder tied to this instance; nothing reaches delegates until
     * send is called.
     */
    public EventBuilder newEventBuilder(String eventName) {
        return new EventBuilderImp(this, eventName);
    }

    /**
     * Sends an event with no parameters; Event replaces the null map with an empty one.
     */
    public void trackEventName(String eventName) {
        Event event = new Event(eventName, null);
        dispatchEvent(event);
    }
}
