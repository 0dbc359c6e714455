package com.alviRel.haystack.ui;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter for {@link ListItem}s whose view types are handled by delegates.
 */

public class ListItemAdapter extends ListDelegationAdapter<List<ListItem>> {

  /**
   * Add an adapter that uses delegates to handle view types
   * @param delegates delegates handling the view types
   * @return adapter with delegates
   */
  @SafeVarargs
  public static ListItemAdapter withDelegates(
      AdapterDelegate<List<ListItem>>... delegates) {
    AdapterDelegatesManager<List<ListItem>> manager = new AdapterDelegatesManager<>();
    for (AdapterDelegate<List<ListItem>> delegate : delegates) {
      manager.addDelegate(delegate);
    }
    return new ListItemAdapter(manager);
  }

  /**
   * Starts with an empty list, so the item count works before any items are set.
   */
  public ListItemAdapter(AdapterDelegatesManager<List<ListItem>> manager) {
    super(manager);
    // Stable ids require every ListItem to return a consistent, unique getItemId().
    setHasStableIds(true);
    setItems(Collections.emptyList());
  }

  public void clearItems() {
    // A fresh mutable list replaces the immutable empty list set in the constructor.
    setItems(new ArrayList<>(0));
    notifyDataSetChanged();
  }

  public ListItem getItem(final int position) {
    // Returns null for an out-of-range position, whereas getItemId throws.
    return (position >= 0 && position < items.size() ? items.get(position) : null);
  }

  @Override public long getItemId(int position) {
    return items.get(position).getItemId();
  }

  public int getPosition(ListItem item) {
    // Returns -1 for null or an absent item. The lookup uses equals().
    return item != null ? items.indexOf(item) : -1;
  }
}
