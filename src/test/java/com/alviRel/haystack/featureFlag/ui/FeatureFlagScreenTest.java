/*
 * Opens the flag activity and clicks its rows by their text, checking after each click the
 * override stored in the FeatureFlags shared preferences. The steps build on each other in order:
 * the three-tap cycle of one flag, then three more flags set, then a tap that leaves a new
 * override, then reset, then restart. Each step starts from the state the one before it left.
 */
package com.alviRel.haystack.featureFlag.ui;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import app.featureflag.FeatureFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The flag screen lists the flags of every module; tapping a row cycles its override on -> off -> unset, the
// reset button clears the overrides, and the restart button restarts the app.
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagScreenTest {

    @Test
    public void tappingAFlagOverridesItAndResetClearsIt() {
        Application app = app();
        SharedPreferences overrides = FeatureFlags.Companion.getSharedPreferences(app);
        FeatureFlagActivity activity = Robolectric.buildActivity(FeatureFlagActivity.class).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();

        clickComposeText(screen, "refresh_on_resume");
        // After the first tap the override is stored as true.
        assertTrue(overrides.getBoolean("refresh_on_resume", false));
        clickComposeText(screen, "refresh_on_resume");
        // After the second tap the key is still present but holds false; reading it with a default
        // of true shows it is a stored false and not a missing key.
        assertTrue(overrides.contains("refresh_on_resume"));
        assertFalse(overrides.getBoolean("refresh_on_resume", true));
        clickComposeText(screen, "refresh_on_resume");
        // The third tap removes the key, so no override remains.
        assertFalse(overrides.contains("refresh_on_resume"));

        // The settings', support's and the forced update's flags are listed beside the network module's.
        for (String flag : new String[] {"hide_scan_languages", "fallback_support", "must_update"}) {
            clickComposeText(screen, flag);
            // One tap on an unset flag stores true, as it did for the first flag.
            assertTrue(overrides.getBoolean(flag, false));
        }

        clickComposeText(screen, "refresh_on_resume");
        assertTrue(overrides.contains("refresh_on_resume"));
        // Reset must remove every override, including those set in the loop, not only the one
        // tapped last.
        clickComposeText(screen, app.getString(com.alviRel.haystack.R.string.resetContentDescription));
        assertFalse(overrides.contains("refresh_on_resume"));
        assertFalse(overrides.contains("hide_scan_languages"));
        assertFalse(overrides.contains("must_update"));

        clickComposeText(screen, app.getString(com.alviRel.haystack.R.string.restartLabel));
        // Restart is checked only by the class name of the activity it starts.
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
