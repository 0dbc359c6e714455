/*
 * SimplePool with acquire and release run under one private lock, so pushes, pops and the
 * duplicate check never interleave across threads.
 */
package pool

internal open class SynchronizedPool<T : Any>(
    maxPoolSize: Int,
) : SimplePool<T>(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: T): Boolean = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }
}
