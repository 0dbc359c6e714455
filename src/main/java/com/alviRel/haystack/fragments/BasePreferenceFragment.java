/*
 * Base for preference screens: clears the list divider after activity creation, and
 * requirePreference looks up a preference by key, casts it to the caller's type and passes it
 * through a not-null check whose message names the key.
 */
package com.alviRel.haystack.fragments;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.util2.AvatarCoverHelper;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDivider(null);
    }

    protected <T extends Preference> T requirePreference(String key) {
        // noinspection ConstantConditions
        return (T) AvatarCoverHelper.checkNotNull(findPreference(key),
            "preference " + key + " not found");
    }
}
