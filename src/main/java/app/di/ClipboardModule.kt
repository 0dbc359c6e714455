/*
 * Supplies the system clipboard service, cast from the untyped result of getSystemService.
 */
package app.di

import android.app.Application
import android.content.ClipboardManager

object ClipboardModule {

    fun provideClipboardManager(application: Application): ClipboardManager {
        return application.getSystemService(Application.CLIPBOARD_SERVICE) as ClipboardManager
    }
}
