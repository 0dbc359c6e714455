/*
 * Binds a SortItem into a header row showing its label, an optional count, and a toolbar sort menu
 * whose checked entry matches the item's SortOrder. SortHolder wraps the inflated title bar in an
 * extra FrameLayout. onBindViewHolder rebuilds the menu, tints its icons from the menuIconColor
 * theme attribute, and reports row taps and menu picks to a SortListener with the bound item.
 */
package app.ui;

import app.model.SortOrder;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import app.resources3.MenuIds;
import app.resources3.ResourceIds;
import app.resources3.AttrIds;

import app.util2.ThemeAttributes;

import app.ui.binding.TitleBarBinding;

public class SortMenuDelegate extends AdapterDelegate<List<ListItem>> {

    public interface SortListener {
        void onSortOptionSelected(SortItem item);
        void onSortMenuItemSelected(SortItem item, int menuItemId);
    }

    static public class SortItem implements ListItem {
        private final String label;
        private final int count;
        private final SortOrder sortOrder;

        public SortItem(String label, int count, SortOrder sortOrder) {
            this.label = label;
            this.count = count;
            this.sortOrder = sortOrder;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public long getItemId() {
            // The id is the negated label hash, e.g. label "A" hashes to 65 and gives -65; a null
            // label throws, and because the product is an int, a hash of Integer.MIN_VALUE stays
            // MIN_VALUE.
            return label.hashCode() * -1;
        }
    }

    static public class SortHolder extends RecyclerView.ViewHolder {

        private final TitleBarBinding binding;
        private int position;

        SortHolder(TitleBarBinding binding){
            // The list's item view is a new FrameLayout around the binding root, so the root
            // becomes its child and the wrapper takes its place in the RecyclerView.
            super(new FrameLayout(binding.getRootView().getContext()));
            // Copies the params the root received from the RecyclerView parent at inflation, so
            // the wrapper is sized as the root would have been.
            itemView.setLayoutParams(binding.getRootView().getLayoutParams());
            ((FrameLayout)itemView).addView(binding.getRootView());

            float elevation = ViewCompat.getElevation(binding.getRootView());
            // Only a raised root passes its background and elevation to the wrapper; a flat root
            // keeps them to itself.
            if(elevation > 0){
                // Carry the root's background and elevation over to the wrapping layout
                ViewCompat.setBackground(itemView, binding.getRootView().getBackground());
                ViewCompat.setElevation(itemView, elevation);
            }

            this.binding = binding;
        }

        public View getRootView(){
            return binding.getRootView();
        }

        /**
         * showContent and showPlaceholder are exact opposites: either the toolbar is shown alone,
         * or the footer and content layout are shown without it.
         */
        public void showContent(){
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.footerView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
        }

        public void showPlaceholder(){
            binding.toolbar.setVisibility(View.GONE);
            binding.footerView.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        public void setPosition(int position){
            this.position = position;
        }
    }

    public SortMenuDelegate(SortListener listener) {
        this.listener = listener;
    }

    private final SortListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SortHolder(TitleBarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof SortItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        SortHolder sortHolder = (SortHolder) holder;
        SortItem sortHeader = (SortItem) items.get(position);
        sortHolder.binding.subtitleView.setText(sortHeader.getLabel());

        if(sortHeader.count == -1){
            // Count with value of -1 hides the TextView widget
            sortHolder.binding.titleView.setVisibility(View.GONE);
        }else{
            // Any other count is shown in parentheses, e.g. 12 becomes "(12)".
            sortHolder.binding.titleView.setVisibility(View.VISIBLE);
            sortHolder.binding.titleView.setText("(" + sortHeader.count + ")");
        }

        // Replaced on every bind so a recycled holder reports the SortItem it now shows.
        sortHolder.binding.contentLayout.setOnClickListener(v -> {
            if(listener != null) listener.onSortOptionSelected(sortHeader);
        });

        // Set the toolbar's menu items
        sortHolder.binding.toolbar.getMenu().clear();
        // inflateMenu adds to whatever the menu already holds, so the clear above keeps a recycled
        // toolbar from listing the items twice.
        sortHolder.binding.toolbar.inflateMenu(MenuIds.sort_menu);

        int selectedSortItemId;

        // A null sortOrder throws here. Orders not listed map to id 0, which findItem matches only
        // if some inflated item has id 0; otherwise no entry is checked.
        switch(sortHeader.sortOrder){
            case NAME:
                selectedSortItemId = ResourceIds.sort_name;
                break;
            case COMPANY:
                selectedSortItemId = ResourceIds.sort_company;
                break;
            case RECENTLY_ADDED:
                selectedSortItemId = ResourceIds.sort_recently_added;
                break;
            case RECENTLY_UPDATED:
                selectedSortItemId = ResourceIds.sort_recently_updated;
                break;
            default:
                selectedSortItemId = 0;
                break;
        }

        // Resolved from the root view's context, so the root's theme decides the tint.
        int menuIconColor = ThemeAttributes.resolveAttribute(sortHolder.getRootView().getContext(), AttrIds.menuIconColor);
        Menu toolbarMenu = sortHolder.binding.toolbar.getMenu();

        // Set color of menu items icons
        for (int i = 0; i < toolbarMenu.size(); i++) {
            MenuItem menuItem = toolbarMenu.getItem(i);
            // Items without an icon are skipped.
            if(menuItem.getIcon() != null)
                menuItem.getIcon().setColorFilter(menuIconColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Check the appropriate item based on the currently selected sort order
        MenuItem item = toolbarMenu.findItem(selectedSortItemId);
        if (item != null) {
            item.setChecked(true);
        }

        // Menu item click listener
        sortHolder.binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Without a listener the click is left unconsumed by returning false.
                if(listener != null){
                    listener.onSortMenuItemSelected(sortHeader, menuItem.getItemId());
                    return true;
                }else{
                    return false;
                }
            }
        });
    }
}
