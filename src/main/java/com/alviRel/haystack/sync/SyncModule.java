/*
 * Builds the contacts SyncAdapter on the application context and hands it out as an
 * AbstractThreadedSyncAdapter, passing along the given settings and message helpers.
 */
package com.alviRel.haystack.sync;

import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.model.UserSettings;

public class SyncModule {
  AbstractThreadedSyncAdapter provideSyncAdapter(Application application, UserSettings settings, UserMessagesAccordingUsage userMessages) {
    return new SyncAdapter(application, settings, userMessages);
  }
}
