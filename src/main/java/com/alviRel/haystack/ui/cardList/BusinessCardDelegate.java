/*
 * Renders business-card rows in a list of ListItem. The delegate adapter asks each delegate
 * whether a position belongs to it, then uses the matching delegate to create and bind that row's
 * holder. Button taps travel back to the owner through OnCardClickListener. BusinessCardItem pairs
 * a Card with a row id supplied by whoever builds the list, and the holder keeps the inflated
 * CardActionBinding so binding can reach its views directly.
 */
package com.alviRel.haystack.ui.cardList;

import app.model.Card;

import app.ui.ListItem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources3.ResourceIdsPrimary;

import app.util2.StringFormatter;

import app.ui.binding.CardActionBinding;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

/**
 * Handles rows holding a BusinessCardItem: isForViewType() claims them by type, onCreateViewHolder() inflates the holder and
 * onBindViewHolder() binds the title and button.
 */
public class BusinessCardDelegate extends AdapterDelegate<List<ListItem>> {

    /**
     * Receives every button tap from rows bound by this delegate; it is called without a null
     * check.
     */
    private final OnCardClickListener listener;

    public BusinessCardDelegate(OnCardClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return BusinessCardViewHolder.create(parent);
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof BusinessCardItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder vh, @NonNull List<Object> payloads) {
        BusinessCardViewHolder holder = (BusinessCardViewHolder) vh;
        BusinessCardItem item = (BusinessCardItem) items.get(position);

        // TextUtils.isEmpty is true for both null and "", so a card with no organization gets the
        // generic prompt instead of a formatted one.
        if (TextUtils.isEmpty(item.getCard().getOrganization())) {
            holder.binding.titleView.setText(ResourceIdsPrimary.businessCardPrompt);
        } else {
            // The company variant takes the prompt text from resources and formats the
            // organization name into it.
            holder.binding.titleView.setText(StringFormatter.format(
                    holder.itemView.getContext().getText(ResourceIdsPrimary.businessCardPromptWithCompany), item.getCard().getOrganization()));
        }

        // The click listener is replaced on every bind, so a recycled holder always reports the
        // item at its current position, not the one it showed before.
        holder.binding.actionButton.setOnClickListener(view -> onCardItemClicked(item, view));
    }

    private void onCardItemClicked(BusinessCardItem item, View view) {
        listener.onCardClick(item);

    }

    public static class BusinessCardItem implements ListItem {
        private Card card;
        /**
         * Returned unchanged as the row id; it is not derived from the card, so callers choose its
         * uniqueness.
         */
        private long itemId;

        public BusinessCardItem(Card card, long itemId) {
            this.card = card;
            this.itemId = itemId;
        }

        public Card getCard() {
            return card;
        }

        @Override
        public long getItemId() {
            return itemId;
        }
    }

    public interface OnCardClickListener {
        void onCardClick(BusinessCardItem item);
    }

    static class BusinessCardViewHolder extends RecyclerView.ViewHolder {
        final CardActionBinding binding;

        BusinessCardViewHolder(@NonNull CardActionBinding binding) {
            // The holder's item view is the binding's root view, which the RecyclerView adds to
            // and removes from the list.
            super(binding.getRootView());
            this.binding = binding;
        }

        static BusinessCardViewHolder create(@NonNull ViewGroup parent) {
            return createViewHolder(parent);
        }

        @NonNull
        private static BusinessCardViewHolder createViewHolder(@NonNull ViewGroup parent) {
            // Inflated with attachToParent false because RecyclerView attaches the row itself;
            // attaching here would add it to the parent twice.
            return new BusinessCardViewHolder(CardActionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }
}
