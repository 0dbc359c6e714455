/*
 * Abstract fragment whose subclasses each report an orientation as an int.
 */
package com.alviRel.haystack.fragments;

import androidx.fragment.app.Fragment;

public abstract class OrientationFragment extends Fragment {
    public abstract int getOrientation();
}
