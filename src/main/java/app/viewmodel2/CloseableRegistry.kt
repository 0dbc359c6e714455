package app.viewmodel2

import kotlinx.coroutines.CoroutineScope

/**
 * Holds [AutoCloseable]s that are closed when [clear] is called.
 *
 * Keyed closeables are closed first, then the other closeables
 * in the order they were added.
 *
 * A [CoroutineScope] passed to a constructor is stored under a fixed key
 * and cancelled by [clear].
 *
 * If an [AutoCloseable] is added with a key that already exists, the old closeable
 * is closed and the new one takes its place.
 *
 * Access to the stored closeables is synchronized, so methods of this class can be
 * called from multiple threads.
 */
class CloseableRegistry {
    /**
     * Read outside the lock by the add methods, so a write from clear on another thread must be
     * visible to them.
     */
    @Volatile
    private var closed = false

    private val lock = CloseableLock()
    private val keyedCloseables = mutableMapOf<String, AutoCloseable>()
    /**
     * A set, so adding the same closeable twice stores it once and closes it once.
     */
    private val closeables = mutableSetOf<AutoCloseable>()

    constructor()
    constructor(viewModelScope: CoroutineScope) {
        // A scope stored under this fixed key can be fetched with getCloseable, and a later scope
        // stored under the same key replaces and cancels it.
        addKeyedCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", viewModelScope.asCloseable())
    }
    constructor(vararg closeables: AutoCloseable) {
        this.closeables += closeables
    }
    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        addKeyedCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", viewModelScope.asCloseable())
        this.closeables += closeables
    }

    /**
     * Any Exception from close is rethrown wrapped in a RuntimeException; null is ignored, which
     * covers a key with no previous entry.
     */
    private fun closeOrThrow(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Adds a closeable that will be closed
     * when [clear] is called,
     * or **immediately** if [clear] was
     * called before.
     */
    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            // already cleared: close right away
            closeOrThrow(closeable)
            return
        }
        synchronized(lock) { closeables += closeable }
    }

    /**
     * Adds a closeable under [key] that will be closed when [clear] is called,
     * or immediately if [clear] was called before.
     * A closeable already stored under [key] is replaced and closed.
     *
     * @see addCloseable
     */
    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            // already cleared: close right away
            closeOrThrow(closeable)
            return
        }
        // put returns the value it replaced, so that value is closed after the lock is released;
        // for a new key it returns null.
        closeOrThrow(synchronized(lock) { keyedCloseables.put(key, closeable) })
    }

    /**
     * Closes all keyed closeables, then the other closeables, and marks this registry as cleared.
     */
    fun clear() {
        // Repeat calls return at once, so clear closes each stored closeable at most once.
        if (closed) return

        // Set before closing, so later add calls close their argument at once instead of storing
        // it.
        closed = true
        synchronized(lock) {
            // first, all keyed closeables
            for (closeable in keyedCloseables.values) closeOrThrow(closeable)
            // then, other closeables
            for (closeable in closeables) closeOrThrow(closeable)
            // only the unkeyed closeables are dropped
            closeables.clear()
        }
    }

    /**
     * Will return a closeable that was added by
     * [addKeyedCloseable] with the given [key],
     * or `null` if there is no closeable with the given [key].
     *
     * @param key the key of the closeable that was added
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        // The cast is unchecked; a wrong T fails where the caller uses the value, not here.
        return synchronized(lock) { keyedCloseables[key] } as T?
    }
}
