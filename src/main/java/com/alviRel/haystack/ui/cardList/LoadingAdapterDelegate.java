/*
 * Shows a loading placeholder row in the card list. The adapter picks this delegate for
 * LoadingListItem positions, onCreateViewHolder inflates the placeholder layout, and binding does
 * nothing because the row carries no data.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.ListItem;

import java.util.List;

public class LoadingAdapterDelegate implements AdapterDelegate<List<ListItem>> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingAdapterDelegate.LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_list_loading_placeholder, parent, false));
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof LoadingListItem;
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder) { }

    /**
     * A bare holder that needs no fields, because the placeholder row is never filled with data.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }

    public static class LoadingListItem implements ListItem {
        // Negative id derived from the class hash
        final int stableId = Math.abs(getClass().hashCode()) * -1;
        @Override
        public long getItemId() {
            return stableId;
        }
    }
}
