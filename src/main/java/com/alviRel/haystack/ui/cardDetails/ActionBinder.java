package com.alviRel.haystack.ui.cardDetails;

/**
 * Initialising this class runs the static block once, before onAction can be called.
 */
public final class ActionBinder {

    static {
        // Reads the listener constant, which initialises its class
        CardDetailsFragment.ActionListener listener = CardDetailsFragment.ActionListener.NONE;
    }

    public static void onAction(CardDetailsContract$Action action) { }

}
