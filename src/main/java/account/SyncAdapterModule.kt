/*
 * Builds the sync adapter as a ContactsSyncAdapter, passing the application, preferences and
 * account status through unchanged, nulls included.
 */
package account

import android.app.Application
import android.content.AbstractThreadedSyncAdapter
import app.state.AccountStatus
import app.model.AppPreferences

interface SyncAdapterModule {
    companion object {
        fun provideSyncAdapter(
            application: Application?,
            userSettings: AppPreferences?,
            userMessagesAccordingUsage: AccountStatus?,
        ): AbstractThreadedSyncAdapter {
            return ContactsSyncAdapter(application, userSettings, userMessagesAccordingUsage)
        }
    }
}
