/*
 * Shows the device contacts whose lookup keys the headless presenter supplies as a checkable list,
 * with a title header and a select-all row above them. The presenter is looked up by the tag
 * "headless" when the fragment attaches, and it holds all selection state. The fragment only reads
 * that state to set checkboxes, and it calls the presenter when a row is toggled, Done is tapped
 * or navigation is pressed. Each resume starts a contacts query that is mapped on the io scheduler
 * and delivered to the adapter on the main thread, and each pause clears that subscription. The
 * header views are created in onCreateView, so the header fields are already set when onResume and
 * showContacts use them.
 */
package com.alviRel.haystack.activities.findContacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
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

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;
import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.InviteContactsActivity;
import com.alviRel.haystack.database.SQL;
import com.alviRel.haystack.databinding.FragmentFindFriendsListBinding;
import com.alviRel.haystack.databinding.ViewFindFriendsHeaderBinding;
import com.alviRel.haystack.databinding.ViewInviteContactsListItemBinding;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.RoundedBitmapDrawable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactSelectionFragment extends Fragment {
  Presenter presenter;
  ContactAdapter adapter;
  MenuItem doneMenuItem;
  CheckBox selectAllCheckBox;
  /**
   * Holds the contacts query subscription from onResume to onPause; clear() unsubscribes it but
   * leaves the composite usable for the next resume.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();
  private FragmentFindFriendsListBinding binding;
  private ViewFindFriendsHeaderBinding headerBinding;
  TextView everyoneLabel;

  public static ContactSelectionFragment newInstance() {
    return new ContactSelectionFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // A fragment implementing Presenter must already be in the parent fragment manager under the
    // tag "headless" before this fragment attaches, or the cast fails.
    presenter = GeneralUtils.checkNotNull(
        (Presenter) getParentFragmentManager().findFragmentByTag("headless"),
        "presenter was null");
    // Registers this fragment with the presenter; onDetach unregisters it by passing null.
    presenter.setContactFragment(this);
  }

  /**
   * The adapter is created once per fragment instance, not per view, so it survives view
   * recreation; it asks isSelectedAt, and through it the presenter, for each row's checked state.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // initialize the adapter
    adapter = new ContactAdapter(getActivity(), this::isSelectedAt);
  }

  @Override public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = FragmentFindFriendsListBinding.inflate(inflater, container, false);

    // inflate the toolbar menu
    binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    binding.toolbar.inflateMenu(R.menu.contact_selection);
    // The Done item's title is inserted into the header message in showContacts, so it must be
    // found before any contacts arrive.
    doneMenuItem = binding.toolbar.getMenu().findItem(R.id.action_done);
    binding.toolbar.setOnMenuItemClickListener(this::onDoneMenuItemClicked);

    // setup the list
    headerBinding = ViewFindFriendsHeaderBinding.inflate(inflater);
    // The title header is added first and the select-all row second, so ListView positions 0 and 1
    // are headers and contact rows start at position 2.
    binding.list.addHeaderView(headerBinding.getRoot());
    binding.list.setAdapter(adapter);
    // Clicks report ListView positions, which include the two header rows, not adapter indices.
    binding.list.setOnItemClickListener(this::onContactItemClick);

    final int elevation = requireContext().getResources()
        .getDimensionPixelSize(R.dimen.default_toolbar_elevation);
    binding.list.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override public void onScroll(
          AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The toolbar is raised only while the list can still scroll up; at the very top
        // canScrollVertically(-1) is false and elevation drops to 0.
        ViewCompat.setElevation(binding.toolbar, view.canScrollVertically(-1) ? elevation : 0);
      }
    });

    // Must run after the title header is added so the select-all row sits beneath it; it also sets
    // selectAllCheckBox and everyoneLabel, which onResume and showContacts use.
    addSelectAllHeader();

    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    binding = null;
    headerBinding = null;
  }

  @Override public void onDetach() {
    super.onDetach();
    presenter.setContactFragment(null);
  }

  @Override public void onPause() {
    super.onPause();
    // Stops result delivery while paused, so showContacts never runs between onPause and the next
    // onResume.
    subscriptions.clear();
  }

  @Override public void onResume() {
    super.onResume();

    // With the final argument true, createQuery re-runs the query and emits a new list whenever
    // the contacts provider reports a change under the URI.
    BriteContentResolver contentResolver =
        new SqlBrite.Builder().build().wrapContentProvider(requireActivity().getContentResolver(), Schedulers.io());

    // Limits the query to the lookup keys the presenter holds; selectionArgs is null, so the keys
    // are written into the clause text itself.
    String selection = SQL.escapedInClause(ContactsContract.Contacts.LOOKUP_KEY,
        presenter.getContactKeys());
    Observable<List<InviteContactsActivity.Contact>> contactsObservable = contentResolver.createQuery(
            ContactsContract.Contacts.CONTENT_URI, ContactMapper.COLUMNS, selection, null,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, true)
        .mapToList(new ContactMapper())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

    subscriptions.add(
        contactsObservable.subscribe(this::showContacts));

    // Syncs the select-all box with the presenter right away, before the first query result
    // arrives.
    selectAllCheckBox.setChecked(presenter.areAllSelected());
  }

  /**
   * Replaces the adapter data and writes the contact count into three labels; with 12 contacts,
   * each format string receives 12.
   */
  private void showContacts(List<InviteContactsActivity.Contact> contacts) {
    adapter.call(contacts);

    // update TextViews based on the number of contacts
    headerBinding.title.setText(getString(R.string.find_contacts_title, contacts.size()));
    headerBinding.message.setText(
        getString(R.string.find_contacts_message, contacts.size(), doneMenuItem.getTitle()));

    everyoneLabel.setText(getString(R.string.invite_contacts_everyone, contacts.size()));
  }

  /**
   * Headers have no data item, so getItemAtPosition returns null for positions 0 and 1 and the
   * instanceof check ignores them. After a toggle the select-all box is recomputed and every row
   * is redrawn.
   */
  private void toggleContactAt(int position) {
    Object item = binding.list.getItemAtPosition(position);
    if (item instanceof InviteContactsActivity.Contact) {
      InviteContactsActivity.Contact contact = (InviteContactsActivity.Contact) item;
      presenter.setContactSelected(contact, !presenter.isContactSelected(contact));

      selectAllCheckBox.setChecked(presenter.areAllSelected());
      adapter.notifyDataSetChanged();
    }
  }

  private void addSelectAllHeader() {
    // header for the select-all option
    View header = View.inflate(getContext(), R.layout.view_invite_contacts_list_item, null);
    // Uses a fresh copy of the list's selector drawable as the background, so this row shows the
    // list's press feedback without sharing drawable state with the list.
    header.setBackground(binding.list.getSelector().getConstantState().newDrawable());

    selectAllCheckBox = header.findViewById(android.R.id.checkbox);
    header.setOnClickListener(
        this::onSelectAllClicked);

    ImageView headerIcon = header.findViewById(android.R.id.icon1);
    headerIcon.setBackgroundResource(R.drawable.contact_background_orange);
    headerIcon.setImageResource(R.drawable.ic_group_white_24dp);
    headerIcon.setScaleType(ImageView.ScaleType.CENTER);

    everyoneLabel = header.findViewById(android.R.id.text1);

    binding.list.addHeaderView(header);
  }

  /**
   * The presenter decides what toggling all means; afterwards the rows and the select-all box are
   * both refreshed from its state.
   */
  private void toggleSelectAll() {
    presenter.toggleSelectAll();
    adapter.notifyDataSetChanged();

    selectAllCheckBox.setChecked(presenter.areAllSelected());
  }

  /**
   * Consumes only the Done item; any other menu id returns false and is left unhandled.
   */
  private boolean onDoneMenuItemClicked(MenuItem item) {
    if (item.getItemId() == R.id.action_done) {
      presenter.finishWithSelection();
      return true;
    }
    return false;
  }

  /**
   * Implemented by the headless fragment, which owns the contact keys and selection state that
   * this fragment only displays and changes.
   */
  interface Presenter {
    void finishWithSelection();

    void cancelSelection();

    boolean areAllSelected();

    Set<String> getContactKeys();

    boolean isContactSelected(InviteContactsActivity.Contact contact);

    void setContactFragment(ContactSelectionFragment contactSelectionFragment);

    void setContactSelected(InviteContactsActivity.Contact contact, boolean b);

    void toggleSelectAll();
  }

  /**
   * Also acts as the Rx subscriber: call replaces the whole list. The list starts empty, so
   * getCount is 0 until the first query result.
   */
  static class ContactAdapter extends BaseAdapter
      implements Action1<List<InviteContactsActivity.Contact>> {
    private final LayoutInflater inflater;
    private final SelectionManager selectionManager;

    private List<InviteContactsActivity.Contact> contacts = Collections.emptyList();
    private final Drawable placeholderIcon;

    /**
     * Maps an adapter index, not a ListView position, to whether that contact is checked.
     */
    interface SelectionManager {
      boolean isSelected(int index);
    }

    ContactAdapter(Context context, SelectionManager selectionManager) {
      inflater = LayoutInflater.from(context);
      this.selectionManager = selectionManager;
      placeholderIcon = ContextCompat.getDrawable(context, R.drawable.ic_person_white_24dp);
      if (placeholderIcon != null) {
        // mutate() stops the color filter from reaching other drawables loaded from the same
        // resource, which share its state; the icon is then multiplied by the fixed color.
        placeholderIcon.mutate().setColorFilter(0xFF26C6DA, PorterDuff.Mode.MULTIPLY);
      }
    }

    @Override public void call(List<InviteContactsActivity.Contact> contacts) {
      this.contacts = contacts;
      notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      ViewInviteContactsListItemBinding binding;
      // The item binding is kept in the view's tag, so a recycled row reuses its binding without
      // another inflate.
      if (convertView == null) {
        binding = ViewInviteContactsListItemBinding.inflate(inflater, parent, false);
        view = binding.getRoot();
        view.setTag(binding);
      } else {
        view = convertView;
        binding = (ViewInviteContactsListItemBinding) convertView.getTag();
      }

      InviteContactsActivity.Contact contact = getItem(position);

      binding.text.setText(contact.getDisplayName());
      // Set on every bind, because a recycled row still shows the previous contact's checkbox
      // state.
      binding.checkBox.setChecked(isSelected(position));

      // setup photo
      binding.icon.setBackgroundResource(R.drawable.contact_background_aqua);
      // setImageURI decodes on the calling thread; only a BitmapDrawable result is rounded, and
      // any other drawable is shown as loaded.
      if (contact.getPhotoUri() != null) {
        // load the photo and modify scale type so its not tiny
        binding.icon.setImageURI(Uri.parse(contact.getPhotoUri()));
        if (binding.icon.getDrawable() instanceof BitmapDrawable) {
          // wrap the bitmap in a rounded drawable
          BitmapDrawable drawable = (BitmapDrawable) binding.icon.getDrawable();
          binding.icon.setImageDrawable(new RoundedBitmapDrawable(drawable.getBitmap()));
        }
        binding.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      } else {
        // show the placeholder icon
        binding.icon.setImageDrawable(placeholderIcon);
        binding.icon.setScaleType(ImageView.ScaleType.CENTER);
      }

      return view;
    }

    @Override public int getCount() {
      return contacts.size();
    }

    @Override public InviteContactsActivity.Contact getItem(int position) {
      return contacts.get(position);
    }

    @Override public long getItemId(int position) {
      // Ids are just positions, so they change whenever the list is replaced.
      return position;
    }

    boolean isSelected(int index) {
      return selectionManager.isSelected(index);
    }
  }

  /**
   * Builds one Contact per cursor row from the lookup key, display name and thumbnail URI; the
   * thumbnail URI may be null, which getView handles with the placeholder.
   */
  private static class ContactMapper
      implements Func1<Cursor, InviteContactsActivity.Contact> {
    static final String[] COLUMNS = new String[] {
        BaseColumns._ID, ContactsContract.Contacts.LOOKUP_KEY,
        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
    };

    @Override public InviteContactsActivity.Contact call(Cursor cursor) {
      // LOOKUP_KEY is part of COLUMNS, so this lookup finds it; indices are resolved again for
      // every row.
      final int lookupKeyColumn = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
      final int displayNameColumn =
          cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
      final int photoUriColumn =
          cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);

      return new InviteContactsActivity.Contact(cursor.getString(lookupKeyColumn),
          cursor.getString(displayNameColumn), cursor.getString(photoUriColumn));
    }
  }

  private void onSelectAllClicked(View v) {
    toggleSelectAll();
  }

  /**
   * Receives adapter indices from getView, so no header offset applies here.
   */
  private boolean isSelectedAt(int position) {
    return presenter.isContactSelected(adapter.getItem(position));
  }

  private void onNavigationClick(View v) {
    presenter.cancelSelection();
  }

  /**
   * position counts the two headers, which toggleContactAt filters out.
   */
  private void onContactItemClick(
      AdapterView parent, View view, int position, long id) {
    toggleContactAt(position);
  }
}
