package com.alviRel.haystack.ui.signIn;

/**
 * Marker interface with no methods. Implementing it is the only signal.
 */
public interface StatusBarColorAware {
}
