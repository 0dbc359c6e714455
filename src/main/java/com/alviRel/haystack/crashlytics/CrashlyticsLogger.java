/*
 * Sends log events to Firebase Crashlytics as log lines, and records an attached throwable as an
 * exception when its level passes the Failure check.
 */
package com.alviRel.haystack.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.alviRel.haystack.utils.Logger;

public class CrashlyticsLogger implements Logger.LoggerInterface {
    private final boolean crashlyticsEnabled;
    private static final Logger.LogLevel defaultLevel = Logger.LogLevel.Debug;

    public CrashlyticsLogger(boolean enabled) {
        crashlyticsEnabled = enabled;
    }

    @Override
    public void onLog(Logger.LogLevel level, String tag, String message, Throwable throwable) {
        // When disabled, the message gets a "shortName | " prefix and is logged only if the level
        // passes the Debug check; when enabled, every event is logged as "shortName/tag: message".
        if (!crashlyticsEnabled) {
            message = level.shortName + " | " + message;
        }

        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log(level.shortName + "/" + tag + ": " + message);
        } else if (level.isAtLeast(defaultLevel)) {
            FirebaseCrashlytics.getInstance().log(message);
        }

        // Exceptions are recorded whatever the enabled flag is.
        if (throwable != null) {
            if (level.isAtLeast(Logger.LogLevel.Failure)) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }
}
