/*
 * Turns contacts syncing on. enableSync overrides a hook of ContactsRequestHandler and sets the
 * flag in one of two ways: through the shown toggle preference when one was given, or else
 * straight in UserSettings. It then marks the change for user messages, logs an analytics event,
 * shows a toast, and asks for a sync one second later.
 */
package com.alviRel.haystack.ui;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import androidx.preference.TwoStatePreference;

import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;

public class SyncRequestHandler extends ContactsRequestHandler {


    final Analytics analytics;
    final UserSettings userSettings;
    /**
     * May be null, for example when no settings screen is shown. In that case enableSync writes to
     * userSettings instead.
     */
    TwoStatePreference syncPreference;
    final UserMessagesAccordingUsage userMessages;


    public SyncRequestHandler(Activity activity,
                              TwoStatePreference syncPreference,
                              Analytics analytics,
                              UserSettings userSettings,
                              UserMessagesAccordingUsage userMessages) {
        // The activity given to the superclass is the one used later for the toast and the delayed
        // sync request.
        super(activity);
        this.syncPreference = syncPreference;
        this.analytics = analytics;
        this.userSettings = userSettings;
        this.userMessages = userMessages;
    }


    @Override
    protected void enableSync() {

        // Only one path sets the flag, so a given preference is expected to save the value itself.
        if (syncPreference != null) {
            syncPreference.W0(true);
        } else {
            userSettings.setSyncContacts(true);
        }

        userMessages.setChangedSyncSetting();

        //track
        analytics.trackEventName("Changed sync settings");

        //User feedback
        Toast.makeText(activity, R.string.toast_contact_syncing_enabled, Toast.LENGTH_SHORT).show();

        //slight delay in sync request
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          // Runs about 1000 ms later on the looper of the thread
                                          // that called enableSync, because the no-argument
                                          // Handler binds to the current thread.
                                          ContactsSyncAdapterService.requestSync(activity);
                                      }
                                  }
                , 1000);

    }

}
