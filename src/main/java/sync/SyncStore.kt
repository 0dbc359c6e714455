package sync

/**
 * Handed out by AppComponent.getSyncStore(); no caller reads anything from it yet.
 */
class SyncStore
