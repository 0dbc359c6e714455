/*
 * Renders rows for company integrations in an error state. The delegate adapter picks this
 * delegate for positions holding an IntegrationErrorItem. Binding writes an error message naming
 * the integration onto the action button. Tapping the cover image asks the listener to open the
 * integration and tapping the button asks it to dismiss the prompt; both taps are ignored when the
 * listener is null.
 */
package com.alviRel.haystack.ui.cardList;

import app.model.CompanyIntegration;

import app.ui.ListItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources3.ResourceIdsPrimary;

import app.util2.StringFormatter;

import app.ui.binding.ItemPlaceBinding;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

public class IntegrationErrorDelegate extends AdapterDelegate<List<ListItem>> {

    /**
     * May be null; both click handlers check it before forwarding.
     */
    private final IntegrationCardAdapter.IntegrationActionListener listener;

    public IntegrationErrorDelegate(IntegrationCardAdapter.IntegrationActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return IntegrationErrorViewHolder.create(viewGroup);
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof IntegrationErrorItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder vh, @NonNull List<Object> payloads) {
        IntegrationErrorViewHolder holder = (IntegrationErrorViewHolder) vh;
        // Unwraps the integration from its row item, since the listener works with the integration
        // rather than the row.
        CompanyIntegration item = ((IntegrationErrorItem) items.get(position)).getItem();
        Context context = holder.itemView.getContext();

        // Formats the error text resource with the integration's name and puts the result on the
        // button, not on a separate text view.
        holder.binding.actionButton.setText(StringFormatter.format(
                context.getText(ResourceIdsPrimary.integrationErrorMessage),
                item.getName()));
        // Both listeners are replaced on every bind, so a recycled holder reports the integration
        // at its current position.
        holder.binding.coverImage.setOnClickListener(view -> onViewItemClicked(item, view));
        holder.binding.actionButton.setOnClickListener(view -> onSecondaryItemClicked(item, view));
    }

    private void onViewItemClicked(CompanyIntegration item, View view) {
        if (listener != null) {
            listener.onOpen(item);
        }
    }

    private void onSecondaryItemClicked(CompanyIntegration item, View view) {
        if (listener != null) {
            listener.onDismiss(item);
        }
    }


    /**
     * Wraps an integration that reports an error; buildCombinedItems creates it in place of the
     * normal integration row.
     */
    public static class IntegrationErrorItem implements ListItem {
        private final CompanyIntegration item;
        private final long itemId;

        public IntegrationErrorItem(CompanyIntegration item) {
            this.item = item;
            // The row id is the hash of a prefixed string: integration id 7 gives
            // "integrationError7".hashCode(), widened from int to long. String hashing is
            // deterministic, so the same integration keeps the same row id across rebuilds.
            this.itemId = ("integrationError" + item.getId()).hashCode();
        }

        public CompanyIntegration getItem() {
            return item;
        }

        @Override
        public long getItemId() {
            return itemId;
        }
    }


    static class IntegrationErrorViewHolder extends RecyclerView.ViewHolder {
        final ItemPlaceBinding binding;

        IntegrationErrorViewHolder(@NonNull ItemPlaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static IntegrationErrorViewHolder create(@NonNull ViewGroup parent) {
            return createViewHolder(parent);
        }

        @NonNull
        private static IntegrationErrorViewHolder createViewHolder(@NonNull ViewGroup parent) {
            // Inflated with attachToParent false, because RecyclerView attaches the row view
            // itself.
            return new IntegrationErrorViewHolder(ItemPlaceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }
}
