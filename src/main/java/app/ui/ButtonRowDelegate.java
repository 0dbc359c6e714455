/*
 * Renders a single clickable button row in a delegate-driven RecyclerView list and reports taps to
 * a ButtonRowListener. isForViewType claims any ButtonRowItem, onCreateViewHolder inflates
 * FabOverlayBinding, and onBindViewHolder picks highlighted or plain resources, colors the
 * floating action button from theme attributes, and installs a click listener that hands back the
 * bound item.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import app.resources3.AttrIds;
import app.resources3.DrawableIds;
import app.resources3.StringIds;
import app.resources3.StyleIds;

import app.util2.ThemeAttributes;

import app.ui.binding.FabOverlayBinding;

public class ButtonRowDelegate extends AdapterDelegate<List<ListItem>> {

    /**
     * May be null; the click handler checks it before calling, so taps are then ignored.
     */
    private final ButtonRowListener listener;

    public interface ButtonRowListener {
        void onButtonRowClicked(ButtonRowItem item);
    }

    public static class ButtonRowItem implements ListItem {
        final boolean highlighted;
        /**
         * Derived from the class hash, so every ButtonRowItem instance gets the same id; Math.abs
         * followed by the negation makes it zero or negative, and for Integer.MIN_VALUE both steps
         * leave MIN_VALUE unchanged.
         */
        final int itemId = Math.abs(getClass().hashCode()) * -1;

        @Override
        public long getItemId() {
            return itemId;
        }

        public ButtonRowItem(boolean highlighted){
            this.highlighted = highlighted;
        }
    }

    static class ButtonRowHolder extends RecyclerView.ViewHolder {

        final FabOverlayBinding binding;

        static ButtonRowHolder create(ViewGroup parent){
            return new ButtonRowHolder(FabOverlayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        ButtonRowHolder(FabOverlayBinding binding){
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    public ButtonRowDelegate(ButtonRowListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return ButtonRowHolder.create(parent);
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof ButtonRowItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder,  @NonNull List<Object> payloads) {
        ButtonRowHolder rowHolder = (ButtonRowHolder) holder;
        ButtonRowItem item = (ButtonRowItem) items.get(position);

        int fabIconColor, themeRes;
        Context themedContext;

        // A highlighted row resolves attributes through a wrapper carrying the
        // button_row_highlighted style, so the fab colors come from that style; a plain row
        // resolves them from the view's own theme.
        if (item.highlighted) {
            themeRes = StyleIds.button_row_highlighted;
            themedContext = new ContextThemeWrapper(holder.itemView.getContext(), themeRes);
        }else{
            themedContext = holder.itemView.getContext();
        }

        fabIconColor = ThemeAttributes.resolveAttribute(themedContext, AttrIds.fabIconColor);

        if (item.highlighted) {
            rowHolder.binding.overlayLayout.setBackgroundResource(DrawableIds.button_row_background_highlighted);
            rowHolder.binding.textView.setText(StringIds.button_row_highlighted_label);
            rowHolder.binding.textView.setTextColor(Color.WHITE);
            // mutate() gives this view its own drawable state, so the color filter does not tint
            // other drawables loaded from the same resource.
            rowHolder.binding.fab.getDrawable().mutate().setColorFilter(fabIconColor, PorterDuff.Mode.SRC_ATOP);
            rowHolder.binding.fab.setBackgroundTintList(ColorStateList.valueOf(ThemeAttributes.resolveAttribute(themedContext, AttrIds.fabBackgroundColor)));
        }else{
            rowHolder.binding.overlayLayout.setBackgroundResource(DrawableIds.button_row_background);
            rowHolder.binding.textView.setText(StringIds.button_row_label);
            rowHolder.binding.textView.setTextColor(Color.WHITE);
            rowHolder.binding.fab.getDrawable().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            rowHolder.binding.fab.setBackgroundTintList(ColorStateList.valueOf(ThemeAttributes.resolveAttribute(themedContext, AttrIds.fabBackgroundColor)));
        }

        // Reset on every bind so a recycled holder reports the item it now shows, not the one it
        // was first bound to.
        rowHolder.binding.overlayLayout.setOnClickListener(v -> {
            if (listener != null) listener.onButtonRowClicked(item);
        });
    }
}
