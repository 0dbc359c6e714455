package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.SwitchPreferenceCompat;

import app.model.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The settings' advanced camera switch shows the stored choice the scanner reads (on until the
// user turns it off), and tapping it turns that choice off and on again.
@RunWith(RobolectricTestRunner.class)
public class AdvancedCameraSettingTest {

    @Test
    public void theSwitchTogglesTheScannersCameraChoice() {
        AppPreferences preferences = component().getAppPreferences();
        SettingsActivity settings = openSettings();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        SwitchPreferenceCompat row = fragment.findPreference(AppPreferences.advancedCameraKey);

        assertTrue(row.isChecked());
        assertTrue(preferences.isAdvancedCamera());
        row.performClick();
        idle();
        assertFalse(row.isChecked());
        assertFalse(preferences.isAdvancedCamera());
        row.performClick();
        idle();
        assertTrue(preferences.isAdvancedCamera());
    }
}
