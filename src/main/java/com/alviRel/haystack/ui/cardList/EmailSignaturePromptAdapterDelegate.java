/*
 * Renders a card-list prompt asking the user to get an email signature for a card. It is one
 * delegate among several that a list adapter consults for ListItem entries. isForViewType claims
 * positions holding an EmailSignaturePromptListItem, and onCreateViewHolder inflates the prompt
 * layout into a holder that keeps its binding. onBindViewHolder fills the message from the card's
 * organization and sends a button tap to the listener with the bound item.
 */
package com.alviRel.haystack.ui.cardList;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewCardListEmailSignaturePromptBinding;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.ui.ListItem;
import com.alviRel.haystack.utils.SpanFormatter;

import java.util.List;

public class EmailSignaturePromptAdapterDelegate implements AdapterDelegate<List<ListItem>> {
    private final EmailSignaturePromptListener listener;

    public EmailSignaturePromptAdapterDelegate(EmailSignaturePromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder) {
        EmailSignaturePromptViewHolder vh = (EmailSignaturePromptViewHolder) holder;
        EmailSignaturePromptListItem item = (EmailSignaturePromptListItem) items.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a card with no organization gets the
        // fixed no-company message; any other value is substituted into the formatted message
        // resource.
        if (TextUtils.isEmpty(item.getCard().getOrganization())) {
            vh.binding.message.setText(R.string.list_email_signature_prompt_message_no_company);
        } else {
            // getText returns the resource as a styled CharSequence, which SpanFormatter.format
            // fills with the organization as its argument.
            vh.binding.message.setText(SpanFormatter.format(vh.itemView.getContext().getText(R.string.list_email_signature_prompt_message), item.getCard().getOrganization()));
        }
        // The click listener is replaced on every bind, so a recycled holder reports the item now
        // at this position and not the one it showed before.
        vh.binding.getSignatureButton.setOnClickListener(v -> onPromptClicked(item, v));
    }

    private void onPromptClicked(EmailSignaturePromptListItem item, View view) {
        // There is no null check here, so this delegate must be built with a non-null listener, or
        // a tap throws.
        listener.onSignatureRequested(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return EmailSignaturePromptViewHolder.from(parent);
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof EmailSignaturePromptListItem;
    }

    public interface EmailSignaturePromptListener {
        void onSignatureRequested(EmailSignaturePromptListItem item);
    }

    static class EmailSignaturePromptViewHolder extends RecyclerView.ViewHolder {
        static EmailSignaturePromptViewHolder from(ViewGroup parent) {
            return create(parent);
        }

        private static EmailSignaturePromptViewHolder create(ViewGroup parent) {
            ViewCardListEmailSignaturePromptBinding binding;
            binding = ViewCardListEmailSignaturePromptBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmailSignaturePromptViewHolder(binding);
        }

        final ViewCardListEmailSignaturePromptBinding binding;

        EmailSignaturePromptViewHolder(ViewCardListEmailSignaturePromptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the card and a caller-chosen id; getItemId returns that id unchanged, so the caller
     * decides whether it is unique among the list's items.
     */
    public static class EmailSignaturePromptListItem implements ListItem {
        private Card card;
        private long itemId;

        public EmailSignaturePromptListItem(Card card, long itemId) {
            this.card = card;
            this.itemId = itemId;
        }

        @Override
        public long getItemId() {
            return itemId;
        }

        public Card getCard() {
            return card;
        }

    }
}
