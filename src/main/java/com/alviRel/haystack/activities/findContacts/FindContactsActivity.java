/*
 * Runs the find-contacts flow, with a headless fragment holding the state and logic while the
 * visible fragments are swapped in android.R.id.content. The activity creates that fragment under
 * the "headless" tag only when the fragment manager has none, so recreation reuses the existing
 * one, and adds the permission screen only on a fresh start. When the user taps next, the headless
 * fragment starts a background matching request, and the result fills the contact and selected key
 * sets. Once both the tap and the result have happened, it shows the contacts list, or
 * IntroFragment when no contacts matched. The flags and key sets are saved to and restored from
 * the instance state bundle.
 */
package com.alviRel.haystack.activities.findContacts;

import app.di.AppComponent;

import app.model.AppPreferences;

import app.state.AccountStatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alviRel.haystack.common.QueuedResultReceiver;
import com.alviRel.haystack.common.ResultOutcomeListener;
import com.alviRel.haystack.services.ContactsImportService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import entities.ContactItem;

import com.alviRel.haystack.utils.DialogUtils;

import app.activity.injection.BaseActivity;

/*
 * This code strategy is to manage the background logic within a headless fragment and
 * to manage the ui in child fragments attached to the activity.
 *
 * This can be viewed as an application of the MVP (model view presenter) structure.
 * The View is implemented by ContactsListFragment and ContactsPermissionFragment.
 * The Model is in the parent HeadlessFragment.
 *   This holds the core application state
 *   (selected contacts, clicked 'next', has got the matches of an api request).
 *   It is also the presenter, it determines what ui is seen and communicates with the view via
 *   callbacks.
 */
public class FindContactsActivity extends BaseActivity {
    /**
     * Implements every presenter and listener interface of the child screens, so each child finds
     * it by the "headless" tag and casts it to the interface it needs.
     */
    public static class HeadlessFragment
            extends com.alviRel.haystack.fragments.HeadlessFragment
            implements ContactsPermissionFragment.Presenter,
            ContactsListFragment.Presenter,
            IntroFragment.FinishListener,
            QueuedResultReceiver.QueuedResultListener {
        private static String KEY_HAS_CLICKED_NEXT = "hasClickedNext";
        private static String KEY_HAS_GOT_MATCHES = "hasGotMatches";
        private static String KEY_CONTACT_KEYS = "contactKeys";
        private static String KEY_SELECTED_KEYS = "selectedKeys";
        /**
         * Keys of the matched contacts and the subset the user has selected; both are filled from
         * the match result, and the list screen then edits the selected set.
         */
        Set<String> contactKeys = new HashSet<>();
        Set<String> selectedKeys = new HashSet<>();
        boolean clickedNext = false;
        boolean hasGotMatches = false;
        /**
         * True while a matching request is out, so a second tap does not start another; it is not
         * saved, so it starts false after recreation.
         */
        boolean importing = false;
        @Inject AppPreferences appPreferences;
        @Inject AccountStatus accountStatus;
        ContactsPermissionFragment introFragment;
        ContactsListFragment contactsFragment;
        QueuedResultReceiver resultReceiver;
        @Override
        public void onRequestPermission(ContactsPermissionFragment fragment) {
            // Recording the tap lets a match result that arrives later still open the next screen.
            clickedNext = true;
            showNextScreen();
        }

        @Override
        public void setView(ContactsPermissionFragment fragment) {
            introFragment = fragment;
        }

        @Override
        public void onFinish() {
            getActivity().finish();
        }

        @Override
        public Set<String> getContactKeys() {
            return contactKeys;
        }

        @Override
        public boolean isSelected(ContactItem item) {
            return selectedKeys.contains(item.getKey());
        }

        @Override
        public void importSelected() {
            // An upload starts only with a non-empty selection, but the activity finishes either
            // way.
            if (selectedKeys.size() > 0) {
                ContactsImportService.startUpload(getActivity(), selectedKeys, null, 0);
            }
            getActivity().finish();
        }

        @Override
        public void toggleSelectAll() {
            // Compares sizes only: with 5 contacts and 3 selected it selects all 5; with all 5
            // selected it clears to 0. With no contacts both sizes are 0, so it clears an already
            // empty set.
            if (contactKeys.size() == selectedKeys.size()) {
                selectedKeys.clear();
            } else {
                selectedKeys.addAll(contactKeys);
            }
        }

        @Override
        public void attachView(ContactsListFragment fragment) {
            contactsFragment = fragment;
        }

        void startImport() {
            // Guards against a second request when matches are already in or one is running; 123
            // is the request code onResult checks for.
            if (!hasGotMatches && !importing) {
                // Kick off api background matching request
                ContactsImportService.startMatching(getActivity(), resultReceiver, 123);
                importing = true;
            }
        }

        boolean showNextScreen() {
            // Needs both the tap and the result, whichever comes last. Example: with 3 matched
            // keys the list replaces the current screen; with 0 keys IntroFragment does.
            if (hasGotMatches && clickedNext) {
                boolean shouldShowList = contactKeys.size() > 0;
                Fragment nextFragment;
                if (shouldShowList) {
                    nextFragment = ContactsListFragment.newInstance();
                } else {
                    nextFragment = IntroFragment.newInstance();
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(android.R.id.content, nextFragment);
                transaction.commit();
                // Reset so the same tap cannot replace the screen again; true tells the caller a
                // screen was shown.
                clickedNext = false;
                return true;
            }
            // A tap is pending but there is no result and no request running, as after a failed
            // request, so matching starts again.
            if (!hasGotMatches && !importing && clickedNext) {
                startImport();
            }
            return false;

        }

        @Override
        public boolean allSelected() {
            // Also true when there are no contacts, since both sizes are then 0.
            return selectedKeys.size() == contactKeys.size();
        }

        @Override
        public void onBackRequested() {
            getActivity().finish();
        }

        @Override
        public void onResult(int requestCode, Bundle args) {
            // Here we receive the results of the background matching request
            if (requestCode == 123) {
                // Cleared before dispatching, so after a failure the next tap can start a new
                // request.
                importing = false;
                new ResultOutcomeListener() {

                    @Override
                    public void onSuccess(int requestCode, Bundle args) {
                        // Turns contact syncing on when the refreshed account status is not
                        // initialized.
                        accountStatus.refresh();
                        if (!accountStatus.isInitialized()) {
                            appPreferences.setSyncContacts(true);
                        }
                        ArrayList<String> matchKeys =
                                args.getStringArrayList("matchKeys");
                        // A missing key list leaves both sets as they are, so with no earlier keys
                        // the intro screen follows. Matched contacts start out all selected.
                        if (matchKeys != null) {
                            contactKeys.addAll(matchKeys);
                            selectedKeys.addAll(matchKeys);
                        }
                        hasGotMatches = true;
                        // Opens the next screen only if the user has already tapped next;
                        // otherwise that later tap does it.
                        showNextScreen();
                    }

                    @Override
                    public void onFailure(int requestCode, int errorCode, Bundle args) {
                        // The error dialog appears only when the user has tapped next and is
                        // waiting on this result.
                        if (clickedNext) {
                            DialogUtils.showConnectionFailureDialog(getActivity(), errorCode);
                        }
                    }

                }.onResult(requestCode, args);
            }
        }

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppComponent.Finder.INSTANCE.findFromFragment(this).injectFindContacts(this);
            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // thread, and is passed to the receiver.
            resultReceiver = new  QueuedResultReceiver(new Handler());
            // Restores the flags and both key sets; importing is not restored and starts false.
            if (savedInstanceState != null) {
                clickedNext = savedInstanceState.getBoolean(KEY_HAS_CLICKED_NEXT);
                hasGotMatches = savedInstanceState.getBoolean(KEY_HAS_GOT_MATCHES);
                contactKeys = (Set<String>)savedInstanceState.getSerializable(KEY_CONTACT_KEYS);
                selectedKeys = (Set<String>)savedInstanceState.getSerializable(KEY_SELECTED_KEYS);
            }
        }

        @Override public void onPause() {
            super.onPause();
            // The fragment is registered as the receiver's listener only between onResume and
            // onPause.
            resultReceiver.setListener(null);
        }

        @Override public void onResume() {
            super.onResume();
            resultReceiver.setListener(this);
        }

        @Override public void onSaveInstanceState(Bundle outState) {
            outState.putBoolean(KEY_HAS_CLICKED_NEXT, clickedNext);
            outState.putBoolean(KEY_HAS_GOT_MATCHES, hasGotMatches);
            // Both sets are HashSets, which are Serializable, so they go into the bundle whole and
            // come back as sets in onCreate.
            outState.putSerializable(KEY_CONTACT_KEYS, (Serializable) contactKeys);
            outState.putSerializable(KEY_SELECTED_KEYS, (Serializable) selectedKeys);
        }

        @Override
        public void setSelected(ContactItem item, boolean value) {
            String key = item.getKey();
            if (value) {
                selectedKeys.add(key);
            } else {
                selectedKeys.remove(key);
            }
        }

    }

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, FindContactsActivity.class);
    }

    HeadlessFragment headlessFragment = null;
    public FindContactsActivity() {
        super("Find Contacts");
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking up by tag first reuses a fragment the manager restored after recreation instead
        // of adding a second one.
        headlessFragment =
                (HeadlessFragment) getSupportFragmentManager().findFragmentByTag("headless");
        if (headlessFragment == null) {
            headlessFragment = new HeadlessFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(headlessFragment, "headless")
                    .commit();
        }
        // On recreation the fragment manager restores whichever screen was showing, so the
        // permission screen is added only on a fresh start.
        if (savedInstanceState == null) {
            ContactsPermissionFragment permissionFragment =
                    ContactsPermissionFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, permissionFragment, "Intro")
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not pop fragments; it goes to the presenter, which finishes the activity.
        headlessFragment.onBackRequested();
    }

}
