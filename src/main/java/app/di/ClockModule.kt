/*
 * Provides the system clock in the device's default time zone.
 */
package app.di

import java.time.Clock

object ClockModule {

    fun provideClock(): Clock {
        return Clock.systemDefaultZone()
    }
}
