package com.alviRel.haystack.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Replaces the fragment in a container with a fragment-open transition.
 */
public class FragmentUtils {


    /**
     * Replace current Fragment by another Fragment, adding the transaction to the back stack
     * @deprecated Use
     * {@link #replaceFragment(FragmentManager, Fragment, int)} instead.
     * @param from Fragment that you are currently in
     * @param to Fragment that will be replacing it
     * @param containerId Id of the container for fragments
     */
    @Deprecated
    public static void replaceFragmentInActivity(Fragment from, Fragment to, int containerId) {
        // from must be attached to an activity; otherwise getActivity() returns null and this
        // throws.
        FragmentTransaction transaction = from.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(containerId, to);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replace the current Fragment at containerId by 'to', with a fragment open transition.
     */
    public static void replaceFragment(FragmentManager fm, Fragment to, int containerId) {
        // Same transaction as replaceFragmentInActivity, but takes the FragmentManager directly,
        // so no attached source fragment is needed.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(containerId, to);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replace current Fragment in the activity content by another Fragment
     * @deprecated Use
     * {@link #replaceFragment(FragmentManager, Fragment, int)} instead.
     * @param from Fragment that you are currently in
     * @param to Fragment that will be replacing it
     */
    @Deprecated
    public static void replaceFragmentInContent(Fragment from, Fragment to) {
        // android.R.id.content is the activity's root content container.
        replaceFragmentInActivity(from, to, android.R.id.content);
    }

}
