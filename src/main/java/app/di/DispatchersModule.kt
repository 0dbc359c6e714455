package app.di

import Cb.L_2
import Cb.P_2
import Cb.h0_2
import Cb.x0_2

object DispatchersModule {
    fun provideMainDispatcher(): L_2 {
        return h0_2.a()
    }

    fun provideIoDispatcher(): L_2 {
        return h0_2.b()
    }

    fun provideDefaultDispatcher(): L_2 {
        return h0_2.c()
    }

    /**
     * Reads x0_2.a on each call rather than building a new instance.
     */
    fun provideScope(): P_2 {
        return x0_2.a
    }
}
