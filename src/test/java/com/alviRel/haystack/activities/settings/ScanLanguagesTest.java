/*
 * Opens the settings, follows the scan-languages preference to its own page, ticks one language
 * row and presses back. It then reads the saved set through the app component's preferences. The
 * row is found by the name it shows ("Deutsch"), but the stored set must hold "German".
 */
package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;

import com.alviRel.haystack.R;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The scan languages page of the settings: the user ticks a language, goes back, and the scanner's
// language choice holds it.
@RunWith(RobolectricTestRunner.class)
public class ScanLanguagesTest {

    @Test
    public void aTickedLanguageIsSavedOnLeaving() throws Exception {
        AppComponent component = component();
        SettingsActivity settings = openSettings();

        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        fragment.findPreference(settings.getString(R.string.pref_scan_languages)).performClick();
        idle();

        Fragment shown = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The preference click must have put the languages fragment in the content area; the
        // message names the fragment that was there instead.
        assertTrue(String.valueOf(shown), shown instanceof ScannerLanguagesSettingsFragment);
        RecyclerView list = ((PreferenceFragmentCompat) shown).getListView();
        // The list is measured and laid out by hand at 1080 x 20000 px, tall enough that rows far
        // down the list are bound as views and can be found by their text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        findRowWithText(list, "Deutsch").performClick();
        idle();

        // The stored set is checked only after back has popped the page and the main settings
        // fragment shows again.
        settings.onBackPressed();
        idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SettingsFragment);
        Set<String> languages = component.getAppPreferences().getScanningLanguages();
        assertTrue(languages.toString(), languages.contains("German"));
    }
}
