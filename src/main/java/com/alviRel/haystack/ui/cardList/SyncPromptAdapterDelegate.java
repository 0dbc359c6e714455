/*
 * Shows a sync prompt card as one row type in a delegate-driven RecyclerView list. The list claims
 * positions that hold a SyncPromptListItem, builds a holder from the sync_prompt_card layout, and
 * on bind wires the dismiss and turn-on buttons to the listener field. The listener is read when a
 * button is clicked, not when the row is bound.
 */
package com.alviRel.haystack.ui.cardList;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.ListItem;

import java.util.List;

public class SyncPromptAdapterDelegate implements AdapterDelegate<List<ListItem>> {
    LayoutInflater inflater;
    SyncPromptAdapterDelegate.SyncPromptListener listener;

    public static class SyncPromptListItem implements ListItem {
        final int itemId;

        public SyncPromptListItem() {
            // The id comes from the class hash, so every instance gets the same id. The result is
            // never positive: a hash of 42 or -42 both give -42.
            itemId = Math.abs(this.getClass().hashCode()) * -1;
        }

        @Override
        public long getItemId() {
            return itemId;
        }
    }

    public interface SyncPromptListener {
        void turnOn();
        void dismiss();
    }

    static class SyncPromptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dismiss)
        View dismissButton;

        @BindView(R.id.turn_on)
        View turnOnButton;

        public SyncPromptViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SyncPromptAdapterDelegate(){

    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof SyncPromptListItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The inflater is made from the first parent's context and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Passing false leaves attaching the view to RecyclerView.
        return new SyncPromptViewHolder(inflater.inflate(R.layout.sync_prompt_card, parent, false));
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder) {
        SyncPromptViewHolder vh = (SyncPromptViewHolder) holder;

        vh.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });

        vh.turnOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.turnOn();
                }
            }
        });
    }
}
