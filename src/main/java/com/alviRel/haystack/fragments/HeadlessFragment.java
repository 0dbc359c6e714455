/*
 * Keeps its instance across activity recreation, so it can carry state over configuration changes.
 */
package com.alviRel.haystack.fragments;

import android.os.Bundle;

import com.alviRel.haystack.ui.BaseFragment;

public class HeadlessFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
