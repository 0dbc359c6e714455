/*
 * Settings screen that adds one checkbox per available language option under a category loaded
 * from XML, ticking those listed in the stored scanning languages. The boxes are not persisted
 * themselves; when the fragment pauses, the keys of the checked boxes are written back to
 * AppPreferences. Once three or more languages are checked, the unchecked boxes are disabled so no
 * more can be picked. The box whose code is "English" is shown but cannot be changed. onCreate
 * needs languageCategory, which onCreatePreferences sets during super.onCreate.
 */
package com.alviRel.haystack.activities.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.alviRel.haystack.R;
import com.alviRel.haystack.fragments.BasePreferenceFragment;
import com.alviRel.haystack.model.LanguageOption;

import app.di.AppComponent;
import app.model.AppPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScannerLanguagesSettingsFragment extends BasePreferenceFragment {

    AppPreferences settings;
    PreferenceCategory languageCategory;

    //region Private Methods

    private int countCheckedLanguages() {
        // Counts every checked box, including the locked one; the cast assumes every child of the
        // category is a CheckBoxPreference.
        int checkedLanguageCount = 0;
        for (int j = 0; j < languageCategory.getPreferenceCount(); j++) {
            CheckBoxPreference checkBoxItem = (CheckBoxPreference) languageCategory.getPreference(j);
            if (checkBoxItem.isChecked())
                checkedLanguageCount++;
        }
        return checkedLanguageCount;
    }

    private void saveLanguages() {
        // Stores each checked box's key, which is its language code. Collection stops once the
        // fourth code is added, so five checked boxes save only the first four in category order.
        Set<String> selectedLanguages = new HashSet<>();
        for (int j = 0; j < languageCategory.getPreferenceCount(); j++) {
            CheckBoxPreference checkBoxItem = (CheckBoxPreference) languageCategory.getPreference(j);
            if (checkBoxItem.isChecked()) {
                selectedLanguages.add(checkBoxItem.getKey());
                // Stop collecting once more than three languages are selected
                if (selectedLanguages.size() > 3)
                    break;
            }
        }
        settings.setScanningLanguages(selectedLanguages);
    }

    private void setLanguagesEnabled(boolean enable) {
        // The loop starts at index 1, so the first preference in the category keeps whatever
        // enabled state it already had.
        for (int j = 1; j < languageCategory.getPreferenceCount(); j++) {
            CheckBoxPreference checkItem = (CheckBoxPreference) languageCategory.getPreference(j);
            // Selected items always stay enabled
            if (checkItem.isChecked()) {
                checkItem.setEnabled(true);
            } else {
                // The remaining languages become disabled [or enabled]
                checkItem.setEnabled(enable);
            }
        }
    }

    //endregion

    //region Fragment Lifecycle

    public ScannerLanguagesSettingsFragment() {
        // Needed so onCreateOptionsMenu runs and sets the action bar title.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Finder.INSTANCE.findFromFragment(this).injectLanguagesSettings(this);

        List<LanguageOption> languages = LanguageOption.getAllOptions();

        Set<String> selections = settings.getScanningLanguages();
        // Fewer than three languages selected? enable, else disable
        boolean enable = selections.size() < 3;
        boolean selected;
        for (LanguageOption language : languages) {
            // Stored selections are matched by language code, the same value later used as the
            // checkbox key.
            selected = selections.contains(language.getCode());
            language.setSelected(selected);

            CheckBoxPreference checkBoxPreference = new CheckBoxPreference(getActivity());
            // Not persisted: the choices reach storage only through saveLanguages.
            checkBoxPreference.setPersistent(false);
            checkBoxPreference.setTitle(language.getDisplayName());
            checkBoxPreference.setKey(language.getCode());
            checkBoxPreference.setIcon(language.getFlagResId());
            checkBoxPreference.setOnPreferenceChangeListener(languageChangeListener);
            checkBoxPreference.setChecked(language.getSelected());

            // English cannot be changed by the user
            if (language.getCode().equals("English")) {
                // Also made unselectable, so clicks do not toggle it.
                checkBoxPreference.setEnabled(false);
                checkBoxPreference.setSelectable(false);
            }
            languageCategory.addPreference(checkBoxPreference);
        }
        // Applied only after every box has been added, so the whole category is covered.
        setLanguagesEnabled(enable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The title is set on the hosting activity's support action bar.
        activity.getSupportActionBar().setTitle(R.string.settings_languages_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, so leaving the screen stores the current boxes.
        saveLanguages();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_scan_languages);
        // The key must match the one in the XML exactly as spelled there.
        languageCategory = (PreferenceCategory) findPreference(
                "pref_category_langauges");
    }

    //endregion

    //region Listeners

    Preference.OnPreferenceChangeListener languageChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            boolean enabled;
            // The new state I am about to change
            if ((boolean) newValue) { // We will change to true
                // The count is taken before the new value is applied, so one is added or
                // subtracted to get the result. Example: with two checked, checking a third gives
                // 3 < 3, which is false, so the others are disabled; unchecking one of three gives
                // 2 < 3, so they are enabled again.
                enabled = countCheckedLanguages() + 1 < 3;
            } else {// We will change to false
                enabled = countCheckedLanguages() - 1 < 3;
            }
            setLanguagesEnabled(enabled);
            // Selected items always stay enabled
            if ((boolean) newValue) {
                // The box being checked still reads as unchecked at this point, so
                // setLanguagesEnabled may just have disabled it; it is turned back on here.
                preference.setEnabled(true);
            }
            // Returning true lets the checkbox take the new value.
            return true;
        }
    };

    //endregion
}
