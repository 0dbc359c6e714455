/*
 * Renders an error prompt for a company integration in the card list and reuses
 * IntegrationPromptAdapterDelegate's listener type, so one handler serves both the normal and the
 * error prompt. The adapter selects this delegate for positions holding an
 * IntegrationErrorPromptListItem, and onCreateViewHolder inflates the error layout into a holder.
 * onBindViewHolder labels the setup button with the integration's name and wires both buttons. The
 * dismiss button calls onIntegrationOpen and the setup button calls onIntegrationSignIn; taps are
 * dropped when no listener was given.
 */
package com.alviRel.haystack.ui.cardList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewCardListIntegrationPromptErrorBinding;
import com.alviRel.haystack.model.CompanyIntegration;
import com.alviRel.haystack.ui.ListItem;
import com.alviRel.haystack.utils.SpanFormatter;

import java.util.List;

public class IntegrationErrorPromptAdapterDelegate implements AdapterDelegate<List<ListItem>> {
    private final IntegrationPromptAdapterDelegate.IntegrationPromptListener listener;

    public IntegrationErrorPromptAdapterDelegate(IntegrationPromptAdapterDelegate.IntegrationPromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(List<ListItem> integrationItems, int position, RecyclerView.ViewHolder holder) {
        IntegrationPromptViewHolder vh = (IntegrationPromptViewHolder) holder;
        IntegrationErrorPromptListItem item = (IntegrationErrorPromptListItem) integrationItems.get(position);

        CompanyIntegration integration = item.getIntegration();
        Context context = vh.itemView.getContext();
        // The label is the error-prompt button resource with the integration name substituted by
        // SpanFormatter; getText is used rather than getString so any styling in the resource
        // reaches the formatter.
        vh.binding.setupButton.setText(SpanFormatter.format(context.getText(R.string.list_integration_error_prompt_button), integration.getName()));

        // Both listeners are set again on each bind, so a recycled holder acts on the integration
        // it now shows; the dismiss button goes to the open callback, since the listener has no
        // dismiss method.
        vh.binding.dismissButton.setOnClickListener(v -> onOpenClicked(integration, v));
        vh.binding.setupButton.setOnClickListener(v -> onSignInClicked(integration, v));

    }

    private void onOpenClicked(CompanyIntegration integration, View view) {
        // With a null listener both taps do nothing instead of throwing.
        if (listener != null) {
            listener.onIntegrationOpen(integration);
        }
    }

    private void onSignInClicked(CompanyIntegration integration, View view) {
        if (listener != null) {
            listener.onIntegrationSignIn(integration);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder.from(parent);
    }

    @Override
    public boolean isForViewType(List<ListItem> integrationItems, int position) {
        return integrationItems.get(position) instanceof IntegrationErrorPromptListItem;
    }

    public static class IntegrationErrorPromptListItem implements ListItem {
        private final long itemId;
        private final CompanyIntegration integration;

        public IntegrationErrorPromptListItem(CompanyIntegration integration) {
            this.integration = integration;
            // The id is the String hash of a prefix plus the integration id: an integration with
            // id 7 gets "integrationError7".hashCode(), widened from int to long.
            // IntegrationPromptListItem hashes "integration7" instead, so the two prompt kinds
            // hash different strings for the same integration.
            this.itemId = ("integrationError" + integration.getId()).hashCode();
        }

        @Override
        public long getItemId() {
            return itemId;
        }

        public CompanyIntegration getIntegration() {
            return integration;
        }
    }

    /**
     * Holds the inflated error-layout binding; it shares its simple name with the holder in
     * IntegrationPromptAdapterDelegate but is a separate nested class with a different binding
     * type.
     */
    static class IntegrationPromptViewHolder extends RecyclerView.ViewHolder {

        final ViewCardListIntegrationPromptErrorBinding binding;

        IntegrationPromptViewHolder(ViewCardListIntegrationPromptErrorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder from(ViewGroup parent) {
            return create(parent);
        }

        private static IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder create(ViewGroup parent) {
            ViewCardListIntegrationPromptErrorBinding binding;
            binding = ViewCardListIntegrationPromptErrorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder(binding);
        }
    }
}
