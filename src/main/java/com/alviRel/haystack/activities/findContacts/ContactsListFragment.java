/*
 * Shows the contacts whose lookup keys the headless presenter holds as a checkable list, and turns
 * taps into selection changes on that presenter. The fragment finds the presenter by the
 * "headless" tag when attached. It builds its adapter once in onCreate, and builds the toolbar,
 * two list headers and scroll handling each time its view is created. While resumed it runs a live
 * contacts-provider query on the io scheduler and delivers mapped rows on the main thread to
 * showContacts, which feeds the adapter and the count texts; pausing clears the subscription.
 * Selection state lives only in the presenter, so each toggle is followed by redrawing the rows
 * and resyncing the select-all checkbox.
 */
package com.alviRel.haystack.activities.findContacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.resources3.DimenRes;
import app.resources3.DrawableIds;
import app.resources3.LayoutIds;
import app.resources3.MenuIds;
import app.resources3.ResourceIds;
import app.resources3.ResourceIdsPrimary;

import com.alviRel.haystack.utils.RoundedBitmapDrawable;
import app.util2.Preconditions;

import app.storage.SqlUtils;

import entities.ContactItem;

import app.ui.binding.CheckableRowBinding;
import app.ui.binding.InfoTextBinding;
import app.ui.binding.ListToolbarBinding;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;

public class ContactsListFragment extends Fragment {
    /**
     * Holds the contacts query subscription; it is cleared in onPause and refilled in onResume, so
     * the query only runs while the fragment is resumed.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();
    Presenter presenter;
    ContactsAdapter adapter;
    /**
     * The toolbar's import item; showContacts also puts its title into the header text.
     */
    MenuItem selectAllItem;
    TextView countText;
    CheckBox selectAllCheckBox;
    private ListToolbarBinding binding;
    private InfoTextBinding headerBinding;

    /**
     * Flips between all and none through the presenter, then redraws the rows so each checkbox
     * re-reads the presenter, and finally matches the header checkbox to the new state.
     */
    private void updateSelection() {
        presenter.toggleSelectAll();
        adapter.notifyDataSetChanged();
        selectAllCheckBox.setChecked(presenter.allSelected());
    }

    private void addSelectAllHeader() {
        View selectAllContainer =
                View.inflate(getContext(), LayoutIds.SELECT_ALL_ROW, null);
        // The header gets its own drawable built from the list selector's constant state, so its
        // pressed highlight matches the rows without sharing one drawable's state with them.
        selectAllContainer.setBackground(binding.list.getSelector().getConstantState().newDrawable());
        selectAllCheckBox = selectAllContainer.findViewById(android.R.id.checkbox);
        selectAllContainer.setOnClickListener(this::onSelectAllClicked);
        ImageView iconImage = selectAllContainer.findViewById(android.R.id.icon1);
        iconImage.setBackgroundResource(DrawableIds.SELECTOR);
        iconImage.setImageResource(DrawableIds.SELECT_ALL_ICON);
        iconImage.setScaleType(ImageView.ScaleType.CENTER);
        countText = selectAllContainer.findViewById(android.R.id.text1);
        // Added after the info header in onCreateView, so this row sits second; with two headers,
        // list position 2 is the first contact.
        binding.list.addHeaderView(selectAllContainer);
    }

    private void onSelectAllClicked(View view) {
        updateSelection();
    }

    /**
     * Position here is an adapter position without headers, as passed from getView, so it indexes
     * the contacts list directly.
     */
    private boolean isItemSelected(int position) {
        ContactItem contactItem = adapter.getItem(position);
        return presenter.isSelected(contactItem);
    }

    private void onNavigateClicked(View view) {
        presenter.onBackRequested();
    }

    /**
     * Returning true consumes the import click; other items fall through to default handling.
     */
    private boolean onMenuItemClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == ResourceIds.MENU_IMPORT) {
            presenter.importSelected();
            return true;
        }
        return false;
    }

    private void onContactClicked(AdapterView adapterView, View view, int position, long id) {
        toggleItem(position);
    }

    /**
     * Runs on the main thread for each emission of the live query, so the rows and all three count
     * texts refresh together whenever the provider's data changes.
     */
    private void showContacts(List<ContactItem> contactItems) {
        adapter.call(contactItems);
        headerBinding.secondText.setText(getString(ResourceIdsPrimary.SECOND_LINE_COUNT, contactItems.size()));
        headerBinding.firstText.setText(
                getString(ResourceIdsPrimary.FIRST_LINE_COUNT_TITLE, contactItems.size(), selectAllItem.getTitle())
        );
        countText.setText(getString(ResourceIdsPrimary.COUNT_TEXT, contactItems.size()));
    }

    private void toggleItem(int position) {
        // The click position counts the header rows; getItemAtPosition resolves it through the
        // list's wrapped adapter, and headers yield no ContactItem, so taps on them are ignored
        // here.
        Object obj = binding.list.getItemAtPosition(position);
        if (obj instanceof ContactItem) {
            ContactItem item = (ContactItem) obj;
            // Flips the selection in the presenter first, then resyncs the header checkbox and
            // redraws the rows so both reflect it.
            presenter.setSelected(item, !presenter.isSelected(item));
            selectAllCheckBox.setChecked(presenter.allSelected());
            adapter.notifyDataSetChanged();
        }
    }

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if no "headless" fragment is in the parent fragment manager, so the activity
        // must add it before this fragment attaches.
        presenter =
                Preconditions.requireNonNull(
                        (Presenter) getParentFragmentManager().findFragmentByTag("headless"),
                        "presenter was null"
                );
        presenter.attachView(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance so it outlives view recreation; rows ask the
        // presenter for their checked state through isItemSelected.
        adapter =
                new ContactsAdapter(getActivity(), position -> isItemSelected(position));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListToolbarBinding.inflate(inflater, container, false);
        binding.toolbar.setNavigationOnClickListener(this::onNavigateClicked);
        binding.toolbar.inflateMenu(MenuIds.MENU_CONTACTS);
        selectAllItem = binding.toolbar.getMenu().findItem(ResourceIds.MENU_IMPORT);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        headerBinding = InfoTextBinding.inflate(inflater);
        // Added before the select-all row, so it is the topmost header.
        binding.list.addHeaderView(headerBinding.getRootView());
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener(this::onContactClicked);
        final int elevation =
                requireContext().getResources().getDimensionPixelSize(DimenRes.HEADER_ELEVATION);
        binding.list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {
                // canScrollVertically(-1) is true once the list has moved away from its top; the
                // toolbar is then raised by the header elevation, and drops back to zero at the
                // top.
                boolean scrolled = view.canScrollVertically(-1);
                ViewCompat.setElevation(binding.toolbar, scrolled ? elevation : 0);
            }
        });
        // Must run after binding is set, since the header copies the list's selector and is added
        // to binding.list.
        addSelectAllHeader();
        return binding.getRootView();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The view bindings go with the view; the adapter and presenter stay until the fragment
        // itself goes.
        binding = null;
        headerBinding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters this view so the presenter keeps no reference to a detached fragment.
        presenter.attachView(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        disposables.clear();
    }

    @Override public void onResume() {
        super.onResume();
        BriteContentResolver contactsDatabase =
                new SqlBrite.Builder()
                        .build()
                        .wrapContentProvider(requireActivity().getContentResolver(), Schedulers.io());
        // Built from the presenter's keys as they are at resume time, so keys added later only
        // appear after the next resume.
        final String selection = SqlUtils.inList(ContactsContract.Contacts.LOOKUP_KEY,
                presenter.getContactKeys());
        // The trailing true asks for notifications on descendant URIs too, so changes under
        // CONTENT_URI re-run the query; rows come back sorted by display name and are mapped one
        // by one into ContactItems.
        disposables.add(contactsDatabase.createQuery(
                ContactsContract.Contacts.CONTENT_URI,
                ContactQueryMapper.PROJECTION,
                selection,
                null,
                "display_name",
                true
        )
                .mapToList(new ContactQueryMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showContacts));
        // Resyncs the header checkbox with selections that may have changed while paused.
        selectAllCheckBox.setChecked(presenter.allSelected());
    }

    /**
     * Serves both as the list's adapter and as the subscriber that receives each new contact list.
     */
    static class ContactsAdapter extends BaseAdapter
            implements Action1<List<ContactItem>> {
        private final LayoutInflater inflater;
        private final SelectionChecker selectionChecker;
        private final Drawable placeholderDrawable;
        private List<ContactItem> contacts = Collections.emptyList();
        ContactsAdapter(@NonNull Context context, @NonNull SelectionChecker selectionChecker) {
            this.inflater = LayoutInflater.from(context);
            this.selectionChecker = selectionChecker;
            placeholderDrawable = ContextCompat.getDrawable(context, DrawableIds.PLACEHOLDER_PHOTO);
            if (placeholderDrawable != null) {
                // mutate() gives this drawable its own state, so the colour filter is not applied
                // to other users of the same resource.
                placeholderDrawable.mutate()
                        .setColorFilter(0xFF26C6DA, PorterDuff.Mode.MULTIPLY);
            }
        }

        @Override public void call(List<ContactItem> contactItems) {
            // Replaces the whole list rather than merging; it starts empty, so getCount is zero
            // before the first emission.
            contacts = contactItems;
            notifyDataSetChanged();
        }

        @Override public ContactItem getItem(int position) {
            return contacts.get(position);
        }

        boolean isChecked(int position) {
            return selectionChecker.isSelected(position);
        }

        @Override public int getCount() {
            return contacts.size();
        }

        @Override public long getItemId(int position) {
            // Ids are positions, so they do not stay with a contact across data changes.
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            CheckableRowBinding binding;
            View rootView;
            // A new row stores its binding in the view tag; recycled rows read it back instead of
            // inflating again.
            if (convertView == null) {
                binding = CheckableRowBinding.inflate(inflater, parent, false);
                rootView = binding.getRoot();
                rootView.setTag(binding);
            } else {
                binding = (CheckableRowBinding) convertView.getTag();
                rootView = convertView;
            }

            ContactItem contactItem = getItem(position);
            binding.title.setText(contactItem.getName());
            binding.checkBox.setChecked(isChecked(position));
            binding.icon.setBackgroundResource(DrawableIds.PHOTO_BACKGROUND);

            // Each field of the row is set on every call, so a recycled row never keeps the
            // previous contact's photo or check state. With a photo URI, the loaded image is
            // swapped for a rounded version when it is a bitmap; without one, the tinted
            // placeholder is shown centred and unscaled.
            if (contactItem.getPhotoUri() != null) {
                binding.icon.setImageURI(Uri.parse(contactItem.getPhotoUri()));
                if (binding.icon.getDrawable() instanceof BitmapDrawable) {
                    BitmapDrawable oldDrawable = (BitmapDrawable) binding.icon.getDrawable();
                    RoundedBitmapDrawable contactDrawable = new RoundedBitmapDrawable(oldDrawable.getBitmap());
                    binding.icon.setImageDrawable(contactDrawable);
                }
                binding.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                binding.icon.setImageDrawable(placeholderDrawable);
                binding.icon.setScaleType(ImageView.ScaleType.CENTER);
            }
            return rootView;
        }

        /**
         * Lets the adapter ask about selection by position without knowing the presenter.
         */
        interface SelectionChecker {
            boolean isSelected(int position);
        }
    }

    /**
     * The view's contract with the headless fragment that owns the contacts and the selection;
     * FindContactsActivity.HeadlessFragment implements it.
     */
    interface Presenter {
        boolean isSelected(ContactItem contactItem);

        Set<String> getContactKeys();

        void importSelected();

        void toggleSelectAll();

        /**
         * Called with this fragment on attach and with null on detach.
         */
        void attachView(ContactsListFragment view);

        boolean allSelected();

        void onBackRequested();

        void setSelected(ContactItem item, boolean value);
    }

    private static class ContactQueryMapper implements Func1<Cursor, ContactItem> {
        static final String[] PROJECTION = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
        };

        @Override
        public ContactItem call(Cursor cursor) {
            int keyIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
            int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
            int photoIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
            // The thumbnail URI may be null for contacts without a photo; getView then shows the
            // placeholder.
            return new ContactItem(
                    cursor.getString(keyIndex),
                    cursor.getString(nameIndex),
                    cursor.getString(photoIndex)
            );
        }
    }
}
