/*
 * Lets the user pick phone contacts that have an email address and invite them to the item whose
 * id arrives in the "sendingItemId" extra. ContactsFragment first runs an email query (id 0),
 * which groups email rows into Contact objects by lookup key, stores them in the Headless fragment
 * and records the keys. A contacts query (id 1) then lists only those keys in the ListView.
 * Headless holds the selection as a map from lookup key to one chosen address, and the adapter and
 * row clicks read and change it through that map. unselect, setSelected and selectAll notify the
 * fragment's listener, which redraws the list and syncs the select-all checkbox. Sending reads the
 * same extra, dispatches the distinct addresses and finishes the activity.
 */
package com.alviRel.haystack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.database.SQL;
import com.alviRel.haystack.fragments.HeadlessFragment;
import com.alviRel.haystack.model.ActionType;
import com.alviRel.haystack.model.InviteMessage;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.RoundedBitmapDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class InviteContactsActivity extends BaseActivity {
    public InviteContactsActivity() {
        super("invite_contacts");
    }

    @Override
    public void onBackPressed() {
        // Back and the home button (see onOptionsItemSelected) log the same cancel event. A
        // completed invite logs its own event in Headless.sendInvites.
        analytics.trackEventName("Cancelled Invite");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contacts);

        // The extra is required. 0 is the default when it is absent and is rejected below, so a
        // launch without a nonzero id fails here rather than when Headless.sendInvites reads the
        // same extra.
        final long itemId = getIntent().getLongExtra("sendingItemId", 0);

        if (itemId == 0) {
            throw new IllegalStateException("You must provider a valid itemId. (was " + itemId + ")");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.t(true);
            actionBar.w(R.color.transparent);
            actionBar.v(R.drawable.ic_close_white_24dp);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            analytics.trackEventName("Cancelled Invite");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hosts the contact list, the select-all header and the continue action. It keeps no selection
     * of its own and defers selection reads and writes to the shared Headless instance.
     */
    public static class ContactsFragment extends Fragment implements AdapterView.OnItemClickListener {
        private static final String[] FROM_COLUMNS = {
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
        };
        private static final String[] CONTACT_PROJECTION = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,

        };
        private static final int[] TO_VIEW_IDS = {
                android.R.id.text1,
                android.R.id.icon1
        };
        ListView listView;
        CheckboxCursorAdatper adapter;
        /**
         * Lookup keys of contacts that have at least one email. It stays null until the email
         * query's results arrive, and it feeds the IN clause of the contacts query.
         */
        Set<String> lookupKeys = null;
        /**
         * Shared selection holder, found by or created under the "headless" tag in
         * onActivityCreated.
         */
        Headless headless = null;
        private CheckBox selectAllBox;
        private TextView countText;

        public ContactsFragment() {
        }

        /**
         * Builds the select-all row from the same item layout as the contacts. Its clicks reach
         * onSelectAllClick through its own listener, and its count reads 0 until the email results
         * call updateCountText.
         */
        private void addEveryoneHeader() {
            View headerView = View.inflate(getActivity(), R.layout.view_invite_contacts_list_item, null);
            // A new drawable from the selector's constant state gives this header its own
            // pressed-state drawable instead of reusing the list selector's instance.
            headerView.setBackgroundDrawable(listView.getSelector().getConstantState().newDrawable());
            selectAllBox = headerView.findViewById(android.R.id.checkbox);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectAllClick();
                }
            });
            ImageView groupImage = headerView.findViewById(android.R.id.icon1);
            groupImage.setBackgroundResource(R.drawable.contact_background_orange);
            groupImage.setImageResource(R.drawable.ic_group_white_24dp);
            groupImage.setScaleType(ImageView.ScaleType.CENTER);
            countText = headerView.findViewById(android.R.id.text1);
            updateCountText(0);
            listView.addHeaderView(headerView);
        }

        /**
         * Passing false for isSelectable keeps this title header from being clickable. Because it
         * is added first, it sits above the select-all row.
         */
        private void addListHeader() {
            View headerView = View.inflate(getActivity(), R.layout.view_invite_contacts_list_header, null);
            listView.addHeaderView(headerView, null, false);
        }

        /**
         * Selecting everyone from 10 or more rows asks for confirmation first; unchecking, or
         * selecting in a shorter list, acts at once. For example, 12 rows with the box unchecked
         * show the dialog, while 5 rows toggle the box and select all directly. adapter.getCount()
         * counts only cursor rows, not the two headers.
         */
        private void onSelectAllClick() {
            if (adapter.getCount() >= 10 && !selectAllBox.isChecked()) {
                DialogUtils.createAlertBuilder(getActivity())
                        .setTitle(R.string.dialog_invite_confirm_select_contacts_title)
                        .i(R.string.dialog_invite_confirm_select_contacts_message)
                        .n(R.string.button_cancel, null)
                        .b(R.string.button_continue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // performClick toggles the box to checked before every contact is
                                // selected, so the box and the selection agree. The listener then
                                // also sets the box from isAllSelected.
                                selectAllBox.performClick();
                                headless.selectAll(true);
                            }
                        })
                        .a();
            } else {
                selectAllBox.performClick();
                // The state after the toggle decides the action: now checked selects every
                // contact, now unchecked clears the selection.
                headless.selectAll(selectAllBox.isChecked());
            }
        }

        /**
         * countText is null until addEveryoneHeader has run, so calls before that do nothing.
         */
        private void updateCountText(int count) {
            if (countText != null) {
                String text = getString(R.string.invite_contacts_everyone, count);
                countText.setText(text);
            }
        }

        /**
         * Runs after onCreateView, so listView and selectAllBox already exist here.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            FragmentManager fm = getFragmentManager();
            // Reuses whatever is returned for the "headless" tag. Only when that is null is a new
            // Headless created and handed to the fragment manager under the same tag.
            headless = (Headless) fm.f0("headless");
            if (headless == null) {
                headless = Headless.newInstance();
                fm.l().f(headless, "headless").k();
            }

            final LoaderManager.LoaderCallbacks<Cursor> contactsCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
                @NonNull
                @Override
                public Loader<Cursor> F(int i, @Nullable Bundle bundle) {
                    // Builds a quoted, comma-separated list from lookupKeys, passing each key
                    // through SQL.escapeLike. For keys a and b that escapeLike leaves unchanged,
                    // the selection becomes LOOKUP_KEY IN ('a','b'). When lookupKeys is null,
                    // nothing stands between the parentheses.
                    StringBuilder lookupKeyStringBuilder = new StringBuilder();
                    if (lookupKeys != null) {
                        Logger.info("Selecting contacts from " + lookupKeys.size() + " lookup keys");
                        Iterator<String> keyIterator = lookupKeys.iterator();
                        while (keyIterator.hasNext()) {
                            lookupKeyStringBuilder.append("'");
                            lookupKeyStringBuilder.append(SQL.escapeLike(keyIterator.next()));
                            lookupKeyStringBuilder.append("'");
                            if (keyIterator.hasNext()) {
                                lookupKeyStringBuilder.append(",");
                            }
                        }
                    }
                    String lookupSelectionArg = lookupKeyStringBuilder.toString();
                    String selection = ContactsContract.Contacts.LOOKUP_KEY + " IN (" + lookupSelectionArg + ")";

                    // Starred contacts come first, then the most recently contacted.
                    return new CursorLoader(getActivity(), ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION,
                            selection, null,
                            ContactsContract.Contacts.STARRED + " DESC, "
                                    + ContactsContract.Contacts.LAST_TIME_CONTACTED + " DESC");
                }

                @Override
                public void B(@NonNull Loader<Cursor> loader, Cursor cursor) {
                    adapter.j(cursor);
                }

                @Override
                public void l0(@NonNull Loader<Cursor> loader) {
                    adapter.j(null);
                }

            };

            final LoaderManager.LoaderCallbacks<Cursor> emailCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {


                @NonNull
                @Override
                public Loader<Cursor> F(int i, @Nullable Bundle bundle) {
                    String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
                            ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                            ContactsContract.CommonDataKinds.Email.DATA,
                            ContactsContract.CommonDataKinds.Email.TYPE};

                    // Each returned row is one email address together with its contact's lookup
                    // key, name and thumbnail, filtered by IN_VISIBLE_GROUP and a condition on the
                    // address column.
                    return new CursorLoader(getActivity(), ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection,
                            ContactsContract.Data.IN_VISIBLE_GROUP + " AND "
                                    + ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''", null, null);
                }

                @Override
                public void B(@NonNull Loader<Cursor> loader, Cursor cursor) {
                    // Folds the email rows into one Contact per lookup key. A contact with rows
                    // for two addresses yields one Contact holding two Email entries and adds one
                    // key, so lookupKeySet ends up with the same keys as contactsMap.
                    Logger.debug(cursor.getCount() + " valid emails");
                    Set<String> lookupKeySet = new HashSet<>();

                    int lookupKeyColumn = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                    int displayColumn = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                    int photoColumn = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    int emailColumn = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA);
                    int typeColumn = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE);

                    Map<String, Contact> contactsMap = new HashMap<>();
                    while (cursor.moveToNext()) {
                        String lookupKey = cursor.getString(lookupKeyColumn);
                        Contact contact = contactsMap.get(lookupKey);
                        if (contact == null) {
                            contact = new Contact(lookupKey, cursor.getString(displayColumn), cursor.getString(photoColumn));
                            contactsMap.put(lookupKey, contact);
                        }

                        // Email does not override equals or hashCode, so each row adds its own
                        // entry even when an address repeats.
                        Email email = new Email(cursor.getString(emailColumn), cursor.getInt(typeColumn));
                        contact.emails.add(email);
                        lookupKeySet.add(cursor.getString(lookupKeyColumn));
                    }

                    Logger.debug(lookupKeySet.size() + " unique contacts");
                    // lookupKeys is set before contactsCallbacks is passed again under id 1,
                    // because the contacts query reads it when building its selection.
                    lookupKeys = lookupKeySet;

                    getLoaderManager().g(1, null, contactsCallbacks);

                    headless.setContacts(contactsMap);
                    // The header count is the number of distinct contacts with an email, not the
                    // number of addresses.
                    updateCountText(lookupKeys.size());
                }

                @Override
                public void l0(@NonNull Loader<Cursor> loader) {
                    // Clears the keys and passes contactsCallbacks again under id 1, so the
                    // contacts selection built from lookupKeys afterwards has an empty IN list.
                    lookupKeys.clear();
                    getLoaderManager().g(1, null, contactsCallbacks);
                }
            };


            // Id 1 carries the contacts callbacks and id 0 the email callbacks. The contacts
            // selection depends on lookupKeys, which only the email results fill.
            getLoaderManager().e(1, null, contactsCallbacks);
            getLoaderManager().e(0, null, emailCallbacks);

            // The adapter starts with no cursor; cursors reach it through the contacts callbacks.
            // DISPLAY_NAME binds to text1 and the thumbnail URI to icon1.
            adapter = new CheckboxCursorAdatper(getActivity(), R.layout.view_invite_contacts_list_item,
                    null, FROM_COLUMNS, TO_VIEW_IDS, 0);
            adapter.setSelectionManager(headless);
            // setSelectionChangeListener calls the listener at once, so adapter and selectAllBox
            // must already exist at this point.
            headless.setSelectionChangeListener(new OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged(MultipleValueSelectionManager<?, ?> manager) {
                    adapter.notifyDataSetChanged();
                    selectAllBox.setChecked(manager.isAllSelected());
                }
            });

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            if (lookupKeys == null) {
                // Load the emails unless the lookup keys are already known
                getLoaderManager().g(0, null, emailCallbacks);
            }


        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.action_bar_invite_contacts, menu);

            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.z(R.string.invite_contacts_title);
            }
        }

        /**
         * Both headers are added here, before onActivityCreated calls setAdapter. The title header
         * goes first, so it is at list position 0 and the select-all row is at 1.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_contact_picker, container, false);
            listView = view.findViewById(android.R.id.list);

            addListHeader();
            addEveryoneHeader();

            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox cb = view.findViewById(android.R.id.checkbox);
            if (cb == null) {
                // Only rows with a checkbox can be selected
                return;
            }

            // The tag is the lookup key that the adapter's getView stored on this row.
            String lookupKey = view.getTag().toString();
            if (cb.isChecked()) {
                headless.unselect(lookupKey);
            } else {

                Contact clickedContact = headless.contacts.get(lookupKey);
                String address = clickedContact.primaryEmail().toString();
                Logger.debug("Selected email " + address);
                headless.setSelected(lookupKey, address, true);
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.action_continue) {
                headless.sendInvites();
            }

            if (id == R.id.home) {
                getActivity().finish();
                return true;
            }

            return false;
        }

        /**
         * Selection contract used by the adapter. trySelect reports whether a key is selected and
         * may select it as a side effect, and isAllSelected drives the select-all checkbox.
         */
        public interface MultipleValueSelectionManager<K, V> {
            boolean trySelect(K id);

            boolean isAllSelected();
        }

        /**
         * Called by Headless after a selection change so the fragment can redraw rows and update
         * the select-all box.
         */
        public interface OnSelectionChangeListener {
            void onSelectionChanged(MultipleValueSelectionManager<?, ?> manager);
        }

        /**
         * Adds a checkbox, a rounded photo and an enabled look to each contact row, and reads the
         * checked state from the selection manager.
         */
        class CheckboxCursorAdatper extends SimpleCursorAdapter {
            private MultipleValueSelectionManager<String, String> selectionManager;

            public CheckboxCursorAdatper(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
                super(context, layout, c, from, to, flags);
            }

            @Override
            public View getView(int pos, View inView, ViewGroup parent) {
                View v = super.getView(pos, inView, parent);
                // Stores the lookup key of the row just bound as the view tag, so onItemClick can
                // find the contact without the cursor.
                String lookupKey = c().getString(c().getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                v.setTag(lookupKey);

                CheckBox checkBox = v.findViewById(android.R.id.checkbox);

                if (selectionManager != null) {
                    boolean selected;
                    // trySelect can change the selection while drawing. Headless selects the first
                    // three keys it is asked about, so the first rows drawn start checked.
                    selected = selectionManager.trySelect(lookupKey);
                    checkBox.setChecked(selected);
                }

                // Disabled rows get a disabled checkbox and half opacity. Enabled rows are set
                // fully opaque, which also resets recycled views.
                boolean isEnabled = isEnabled(pos);
                checkBox.setEnabled(isEnabled);
                ImageView icon = v.findViewById(android.R.id.icon1);
                // Replaces a bitmap photo with a rounded drawable of the same bitmap. Other
                // drawables, such as the placeholder, are left as set.
                if (icon.getDrawable() instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) icon.getDrawable();
                    icon.setImageDrawable(new RoundedBitmapDrawable(bd.getBitmap()));

                }
                v.setAlpha(isEnabled ? 1f : 0.5f);
                return v;
            }

            @Override
            public void l(ImageView iv, String value) {
                if (TextUtils.isEmpty(value)) {
                    iv.setImageResource(R.drawable.ic_person_white_24dp);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    super.l(iv, value);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

            }

            @Override
            public boolean isEnabled(int position) {
                return super.isEnabled(position);
            }

            public void setSelectionManager(MultipleValueSelectionManager<String, String> selectionManager) {
                this.selectionManager = selectionManager;
            }
        }
    }

    /**
     * One email address of a contact with its type code, ordered by rank so that the preferred
     * address compares highest.
     */
    public static class Email implements Comparable<Email> {
        final int type;
        final String address;

        public Email(String address, int preference) {
            this.address = address;
            this.type = preference;
        }

        @Override
        public int compareTo(@NonNull Email email) {
            // Subtracting ranks that lie between 0 and 10 cannot overflow. A positive result means
            // this address is preferred.
            return rank() - email.rank();
        }

        /**
         * Type 1 ranks 10, type 2 ranks 8, type 4 ranks 7, type 3 ranks 1 and any other type 0. So
         * for a contact with addresses of types 3 and 2, the type 2 address wins.
         */
        public int rank() {
            switch (type) {
                case 1:
                    return 10;
                case 3:
                    return 1;
                case 2:
                    return 8;
                case 4:
                    return 7;
                default:
                    return 0;
            }
        }

        public String toString() {
            return address;
        }
    }

    /**
     * One contact built from email rows that share a lookup key, holding all of its addresses.
     */
    public static class Contact {
        final String lookup;
        final String displayName;
        final String photoUri;
        Set<Email> emails;

        public Contact(String lookupKey, String displayName, String photoUri) {
            this.lookup = lookupKey;
            this.displayName = displayName;
            this.photoUri = photoUri;
            this.emails = new HashSet<>();
        }

        /**
         * Returns the highest-ranked email via Collections.max, which throws
         * NoSuchElementException on an empty set; contacts built from the email results always
         * have at least one. Among equal ranks, the choice follows the HashSet's iteration order.
         */
        public Email primaryEmail() {
            return Collections.max(new ArrayList<>(emails));
        }

        public String getLookup() {
            return lookup;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPhotoUri() {
            return photoUri;
        }

        public String toString() {
            return getClass().getSimpleName() + " {" + displayName + '}';
        }
    }

    /**
     * Holds the contact map and the current selection outside the list fragment and reports
     * changes to one listener. The fragment finds it by the "headless" tag.
     */
    public static class Headless extends HeadlessFragment
            implements ContactsFragment.MultipleValueSelectionManager<String, String> {
        @Inject Analytics analytics;
        Map<String, Contact> contacts = new HashMap<String, Contact>();
        /**
         * Maps each selected lookup key to the single address that will be invited. A key absent
         * from this map is unselected.
         */
        Map<String, String> selected = new HashMap<>();
        ContactsFragment.OnSelectionChangeListener listener;
        /**
         * Counts the trySelect calls that selected a key; nothing in this class lowers it.
         */
        private int selectionCount = 0;

        public Headless() {
        }

        private void notifyListener() {
            if (listener != null) {
                listener.onSelectionChanged(this);
            }
        }

        @Override
        public boolean trySelect(String id) {
            if (selectionCount < 3) {
                selectionCount++;
                selected.put(id, contacts.get(id).primaryEmail().address);
                return true;
            } else {
                return selected.containsKey(id);
            }
        }

        public void unselect(String id) {
            selected.remove(id);
            notifyListener();
        }

        /**
         * Reads the item id from the activity's intent and logs the finished invite with the
         * recipient count. It sends only when there is at least one address, and finishes the
         * activity in every case.
         */
        public void sendInvites() {
            long itemId = getActivity().getIntent().getLongExtra("sendingItemId", 0);
            // Collecting the values into a set drops repeats: two selected contacts sharing one
            // address give one recipient.
            Set<String> recipients = new HashSet<>(selected.values());

            analytics.newEventBuilder("Finished Invite").addProperty("Number of invites", recipients.size()).track();

            if (recipients.size() > 0) {
                InviteMessage message = ((InviteMessage.Builder) new InviteMessage.Builder().sharedItemId(itemId))
                        .recipients(recipients).build();
                MessagingService.startSendMessage(getActivity(), message);
                NetworkServiceManager.startSendStatistics(getActivity(), ActionType.Invite, message.getRecipientSet().size(), message.getSharedItemId());
            }

            getActivity().finish();
        }

        /**
         * Checked selects every contact with its primary address, each through setSelected, so the
         * listener fires once per contact and again at the end. Unchecked clears the map.
         */
        public void selectAll(boolean checked) {
            if (checked) {
                for (Contact contact : contacts.values()) {
                    setSelected(contact.lookup, contact.primaryEmail().toString(), true);
                }
            } else {
                selected.clear();
            }

            notifyListener();
        }

        /**
         * The new listener is called at once, so it sees the current selection.
         */
        public void setSelectionChangeListener(ContactsFragment.OnSelectionChangeListener listener) {
            this.listener = listener;
            notifyListener();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // Injection runs after super.onCreate and fills analytics, which sendInvites needs.
            super.onCreate(savedInstanceState);

            ((HaystackApplication) getContext().getApplicationContext()).getBaseComponent().injectInviteContactsHeadless(this);
        }

        /**
         * Adds or replaces the address for itemId when checked and removes it otherwise, then
         * notifies the listener.
         */
        public void setSelected(String itemId, String address, boolean checked) {
            if (checked) {
                selected.put(itemId, address);
            } else {
                selected.remove(itemId);
            }
            notifyListener();
        }

        @Override
        public boolean isAllSelected() {
            int selectedCount = selected.keySet().size();

            return selectedCount > 0 && selectedCount == contacts.keySet().size();
        }

        public static Headless newInstance() {
            return new Headless();
        }

        /**
         * Replaces the contact map without notifying the listener.
         */
        public void setContacts(Map<String, Contact> contacts) {
            this.contacts = contacts;
        }
    }
}
