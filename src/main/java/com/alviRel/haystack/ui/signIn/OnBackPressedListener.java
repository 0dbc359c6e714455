package com.alviRel.haystack.ui.signIn;

/**
 * Implemented by screens that want a say when back is pressed. They answer with a boolean.
 */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
