package app.messages;

/**
 * Where an incoming intent came from and how handling it ended.
 */
public enum InsertSource {
    FROM_HAYSTACK,
    FROM_ANOTHER_APP_ITEM_EXISTS,
    FROM_ANOTHER_APP_ITEM_DOWNLOADING,
    GENERAL_FAILURE;
}
