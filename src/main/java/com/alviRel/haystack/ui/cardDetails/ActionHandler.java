package com.alviRel.haystack.ui.cardDetails;

/**
 * Holds only a static method and keeps no state, so calls do not depend on one another.
 */
public final class ActionHandler {
    // Does nothing with the action.
    public static void handleAction(CardDetailsContract$Action action) {
    }
}
