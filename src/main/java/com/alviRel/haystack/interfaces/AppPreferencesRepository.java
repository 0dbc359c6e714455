package com.alviRel.haystack.interfaces;

/**
 * Manages app specific preferences
 */
public interface AppPreferencesRepository {

    /**
     * Check if enabled
     */
    boolean isEnabled();

    /**
     * Clears stored preferences
     */
    void clear();
}
