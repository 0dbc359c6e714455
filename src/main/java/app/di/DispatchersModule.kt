/*
 * Exposes the three standard coroutine dispatchers and GlobalScope as provider functions. Code
 * then receives them as parameters instead of naming them directly.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

object DispatchersModule {
    fun provideMainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun provideDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    /**
     * Reads GlobalScope on each call rather than building a new instance.
     */
    fun provideScope(): CoroutineScope {
        // GlobalScope has no Job, so coroutines launched from it are not cancelled along with any
        // screen or component.
        return GlobalScope
    }
}
