package com.alviRel.haystack.common;

/**
 * Where an incoming intent came from and how handling it ended.
 */
public enum IntentFromAnotherAppResult {
    FROM_HAYSTACK,
    FROM_ANOTHER_APP_ITEM_EXISTS,
    FROM_ANOTHER_APP_ITEM_DOWNLOADING,
    GENERAL_FAILURE;
}
