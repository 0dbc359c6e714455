package app.viewmodel2

/**
 * Something we can synchronize on.
 */
internal class CloseableLock
