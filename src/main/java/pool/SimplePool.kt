/*
 * Fixed-capacity object pool with no locking, using an array as a stack. Release pushes onto the
 * top, and acquire pops the most recently released instance. The capacity is set once from
 * maxPoolSize, which must be positive.
 */
package pool

internal open class SimplePool<T : Any>(
    maxPoolSize: Int,
) : Pool<T> {

    private val pool: Array<Any?>
    private var poolSize: Int = 0

    init {
        require(maxPoolSize > 0) {
            "The max pool size must be > 0"
        }
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until poolSize) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Identity scan over the filled slots: releasing the same object twice throws
        // IllegalStateException, even when the pool is full.
        check(!isInPool(instance)) { "Already in the pool!" }
        // When the pool is full the instance is not stored and false is returned, so the caller
        // still owns it.
        if (poolSize < pool.size) {
            pool[poolSize] = instance
            poolSize++
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (poolSize > 0) {
            val lastPooledIndex = poolSize - 1
            val instance = pool[lastPooledIndex] as T
            // Clearing the slot drops the pool's reference. For example, with poolSize 2, acquire
            // returns pool[1] and leaves poolSize at 1.
            pool[lastPooledIndex] = null
            poolSize--
            return instance
        }
        return null
    }
}
