/*
 * Dagger module that provides ShareNavigator as a dialog-based navigator built from the injected
 * Context.
 */
package com.alviRel.haystack.ui

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ShareDialogModule {
    @Provides
    fun provideShareNavigator(context: Context): ShareNavigator {
        return ShareDialogFactory.DialogShareNavigator(context)
    }
}
