package com.alviRel.haystack.activities.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The scan languages page of the settings: the user ticks a language, goes back, and the scanner's
// language choice holds it.
@RunWith(RobolectricTestRunner.class)
public class ScanLanguagesTest {

    @Test
    public void aTickedLanguageIsSavedOnLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        fragment.findPreference(settings.getString(R.string.pref_scan_languages)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(shown), shown instanceof ScannerLanguagesSettingsFragment);
        RecyclerView list = ((PreferenceFragmentCompat) shown).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        findRowWithText(list, "Deutsch").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SettingsFragment);
        Set<String> languages = component.getAppPreferences().getScanningLanguages();
        assertTrue(languages.toString(), languages.contains("German"));
    }

    private static View findRowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
