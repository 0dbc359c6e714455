/*
 * Renders section header rows in a delegate-driven RecyclerView list: isForViewType claims
 * positions holding a HeaderListItem, onCreateViewHolder inflates the header layout into a
 * HeaderHolder, and onBindViewHolder fills in the title, an optional count and a sort menu from
 * the item. Each header carries its own sort mode, which decides the checked menu entry. Clicks on
 * the header or on a menu entry go to the HeaderListener given at construction, together with the
 * bound item. The listener may be null, in which case header clicks do nothing and menu clicks
 * report themselves unhandled.
 */
package com.alviRel.haystack.ui;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewCardListHeaderBinding;
import com.alviRel.haystack.model.ListSortMode;
import com.alviRel.haystack.utils.ThemeUtils;

import java.util.List;

/**
 * To handle {@link HeaderListItem}
 */

public class HeaderAdapterDelegate implements AdapterDelegate<List<ListItem>> {

  /**
   * Set once and checked for null inside each click handler, so constructing the delegate with a
   * null listener is allowed.
   */
  private final HeaderListener listener;

  public HeaderAdapterDelegate(HeaderListener listener) {
    this.listener = listener;
  }

  public static class HeaderListItem implements ListItem {
    private final String title;
    private final int count;
    private final ListSortMode sortMode;

    /**
     * Holder for header text
     * @param title the title to display
     * @param count the count of items that belong to this header, or -1 to hide it
     * @param sortMode the mode chosen to sort data
     */
    public HeaderListItem(String title, int count,
                          ListSortMode sortMode) {
      this.title = title;
      this.count = count;
      this.sortMode = sortMode;
    }

    @Override public long getItemId() {
      // Negates the title's hash, so the id depends only on the title: two headers with the same
      // title share one stable id, and a hash of 7 gives -7.
      return -1*title.hashCode();
    }

    public String getTitle() {
      return this.title;
    }
  }

  public interface HeaderListener {
    void onSortSelected(HeaderListItem headerItem, int actionId);
    void onHeaderClicked(HeaderListItem headerItem);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new HeaderHolder(ViewCardListHeaderBinding.inflate(inflater, parent, false));
  }

  @Override public void onBindViewHolder(List<ListItem> items, int position,
      RecyclerView.ViewHolder holder) {
    HeaderHolder headerHolder = (HeaderHolder)holder;
    final HeaderListItem headerItem = (HeaderListItem)items.get(position);
    headerHolder.binding.label.setText(headerItem.getTitle());
    // A count of -1 hides the counter; any other value, including 0, is shown in parentheses, so 3
    // becomes "(3)".
    if (headerItem.count == -1) {
      headerHolder.binding.counterText.setVisibility(View.GONE);
    } else {
      headerHolder.binding.counterText.setVisibility(View.VISIBLE);
      headerHolder.binding.counterText
              .setText("(" + headerItem.count + ")");
    }
    headerHolder.binding.fullButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onHeaderClicked(headerItem);
        }
      }
    });
    // Holders are recycled, so the old menu is cleared before inflating; without this each rebind
    // would append another copy of the sort entries.
    headerHolder.binding.toolbar.getMenu().clear();
    headerHolder.binding.toolbar.inflateMenu(R.menu.card_list);
    // Stays 0 if the sort mode matches none of the four cases; the null check below then leaves
    // every entry unchecked when no menu item has that id.
    int selectedItemId = 0;
    switch (headerItem.sortMode) {
      case COMPANY:
        selectedItemId = R.id.action_sort_company;
        break;
      case RECENTLY_ADDED:
        selectedItemId = R.id.action_sort_added;
        break;
      case RECENTLY_UPDATED:
        selectedItemId = R.id.action_sort_updated;
        break;
      case NAME:
        selectedItemId = R.id.action_sort_az;
        break;
    }
    // The theme's control colour is applied to each menu icon that exists, so the icons follow the
    // current theme.
    int iconTint = ThemeUtils.resolveThemeAttribute(headerHolder.getRootView().getContext(),
        R.attr.colorControlNormal);
    Menu menu = headerHolder.binding.toolbar.getMenu();
    for (int menuItemIndex = 0; menuItemIndex < menu.size(); menuItemIndex++) {
      MenuItem menuItem = menu.getItem(menuItemIndex);
      if (menuItem.getIcon() != null) {
        menuItem.getIcon().setColorFilter(iconTint, PorterDuff.Mode.SRC_ATOP);
      }
    }
    MenuItem menuItem = menu.findItem(selectedItemId);
    if (menuItem != null) {
      menuItem.setChecked(true);
    }
    // Returning false when no listener is set tells the toolbar that the click was not handled.
    headerHolder.binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        if (listener != null) {
          listener.onSortSelected(headerItem, item.getItemId());
          return true;
        }else {
          return false;
        }
      }
    });
  }

  @Override public boolean isForViewType(List<ListItem> items, int position) {
    // Only the item's runtime type decides whether this delegate handles a position.
    return items.get(position) instanceof HeaderListItem;
  }

  /**
   * This class shape shifts between a loading and a content state.
   * Simply call showLoadingState() or showContentState() and the UI will change.
   */
  public static class HeaderHolder extends RecyclerView.ViewHolder {

    private final ViewCardListHeaderBinding binding;
    private int position;

    HeaderHolder(final ViewCardListHeaderBinding binding) {
      super(new FrameLayout(binding.getRoot().getContext()));

      // Wrap the root in a FrameLayout that carries its elevation and background
      itemView.setLayoutParams(binding.getRoot().getLayoutParams());
      ((FrameLayout) itemView).addView(binding.getRoot());
      // Elevation and background move to the wrapper only when the root has a positive elevation;
      // a flat root leaves the wrapper without a background.
      final float z = ViewCompat.getElevation(binding.getRoot());
      if (z > 0) {
        ViewCompat.setBackground(itemView, binding.getRoot().getBackground());
        ViewCompat.setElevation(itemView, z);
      }

      this.binding = binding;
    }

    public void showLoadingState() {
      binding.toolbar.setVisibility(View.VISIBLE);
      binding.topLabel.setVisibility(View.GONE);
      binding.fullButton.setVisibility(View.GONE);
    }

    public void showContentState() {
      binding.toolbar.setVisibility(View.GONE);
      binding.topLabel.setVisibility(View.VISIBLE);
      binding.fullButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the inflated layout, not the wrapping FrameLayout held in itemView.
     */
    public View getRootView() {
      return binding.getRoot();
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }
}
