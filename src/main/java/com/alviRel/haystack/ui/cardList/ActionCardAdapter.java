/*
 * Renders list entries that wrap a WidgetConfig as cards, as one delegate among others sharing a
 * List<ListItem>. isForViewType claims ActionCardItem entries, and onCreateViewHolder inflates one
 * CardSectionBinding per holder. onBindViewHolder uses the card's theme, display mode and column
 * count to set elevation, background and header placement. Colours come from a CardStyle that the
 * holder's CardColorHelper resolves from the card and the CardStyler given to the constructor, so
 * every bind goes through that one shared styler.
 */
package com.alviRel.haystack.ui.cardList;

import app.model.WidgetConfig;
import app.resources3.DimenRes;
import app.resources3.DrawableIds;
import app.ui.ListItem;
import app.ui.binding.CardSectionBinding;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import app.card.CardColorHelper;
import app.card.CardStyle;
import app.style.CardStyler;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ActionCardAdapter extends AdapterDelegate<List<ListItem>> {
    /**
     * Held for the adapter's lifetime and passed to resolveStyle on every bind.
     */
    private final CardStyler colorResolver;

    public ActionCardAdapter(CardStyler colorResolver) {
        this.colorResolver = colorResolver;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return ActionCardViewHolder.createHolder(parent);
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> listItems, int position) {
        return listItems.get(position) instanceof ActionCardItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ListItem> listItems, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        // Both casts rely on isForViewType having matched an ActionCardItem and on the holder
        // coming from onCreateViewHolder; any other pairing throws ClassCastException.
        ActionCardViewHolder actionCardHolder = (ActionCardViewHolder) holder;
        WidgetConfig card = ActionCardItem.getCard((ActionCardItem) listItems.get(position));

        CardStyle style = ActionCardViewHolder.getColorHelper(actionCardHolder).resolveStyle(card, colorResolver);

        Context context = holder.itemView.getContext();

        // Transparent cards get zero elevation and a drawable background; every other theme gets
        // the elevation from the dimension resource and the resolved style colour. Both branches
        // set elevation and background, so a recycled holder never keeps the previous card's look.
        if(card.theme == WidgetConfig.ThemeStyle.TRANSPARENT) {

            ActionCardViewHolder.getBinding(actionCardHolder).cardView.setCardElevation(0);
            ActionCardViewHolder.getBinding(actionCardHolder).cardView.setBackgroundResource(DrawableIds.transparentCardBackground);
        } else {

            ActionCardViewHolder.getBinding(actionCardHolder).cardView.setCardElevation(context.getResources().getDimensionPixelSize(DimenRes.cardElevation));

            ActionCardViewHolder.getBinding(actionCardHolder).cardView.setCardBackgroundColor(style.color);
        }

        // The header is visible only in DROPDOWN display mode, yet it is coloured with the style
        // colour in every mode.
        ActionCardViewHolder.getBinding(actionCardHolder)
                .header
                .setVisibility(card.displayMode == WidgetConfig.DisplayMode.DROPDOWN ? View.VISIBLE : View.GONE);

        ActionCardViewHolder.getBinding(actionCardHolder).header.setBackgroundColor(style.color);

        // The cast assumes the header's parent is a FrameLayout. The params are changed in place
        // and then set again, so the layout picks up the new gravity.
        FrameLayout.LayoutParams headerLayoutParams = (FrameLayout.LayoutParams) ActionCardViewHolder.getBinding(actionCardHolder)
                .header
                .getLayoutParams();

        // Only a column count of exactly 1 puts the header at the end; 0, 2 or any other count
        // puts it at the start.
        if (card.columns != 1) {
            headerLayoutParams.gravity = Gravity.START;
        } else {
            headerLayoutParams.gravity = Gravity.END;
        }

        ActionCardViewHolder.getBinding(actionCardHolder).header.setLayoutParams(headerLayoutParams);
    }

    static class ActionCardViewHolder extends RecyclerView.ViewHolder {
        private final CardSectionBinding binding;
        private final CardColorHelper colorHelper;

        ActionCardViewHolder(CardSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Outline clipping is switched off once, when the holder is created, not on each bind.
            binding.cardView.setClipToOutline(false);
            // The colour helper is built around the footer view and lives as long as the holder,
            // so every later bind reuses it.
            this.colorHelper = new CardColorHelper(binding.footer);
        }

        /**
         * Static accessors let the enclosing adapter reach the holder's private fields.
         */
        static CardSectionBinding getBinding(ActionCardViewHolder holder) {
            return holder.binding;
        }

        static CardColorHelper getColorHelper(ActionCardViewHolder holder) {
            return holder.colorHelper;
        }

        static ActionCardViewHolder createHolder(@NonNull ViewGroup parent) {
            return new ActionCardViewHolder(
                    CardSectionBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false)
            );
        }
    }

    static class ActionCardItem implements ListItem {
        private final WidgetConfig card;

        ActionCardItem(@NonNull WidgetConfig card) {
            this.card = card;
        }

        static WidgetConfig getCard(ActionCardItem item) {
            return item.card;
        }

        /**
         * With expiresAt set, the id is the string hash of "action" followed by that value, so
         * cards with equal expiries get equal ids. Without it, timeoutMs itself becomes the id.
         */
        @Override
        public long getItemId() {
            // The action cards kept for a card all have timeout 0, so they take their id from that card.
            return card.expiresAt != null ? ("action" + card.expiresAt).hashCode() : card.timeoutMs;
        }
    }
}
