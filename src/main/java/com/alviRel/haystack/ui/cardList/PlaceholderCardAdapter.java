/*
 * Supplies a fixed placeholder card layout for list entries that are PlaceholderItem instances.
 * Binding does nothing, so the inflated layout is shown unchanged.
 */
package com.alviRel.haystack.ui.cardList;

import app.resources3.LayoutIds;
import app.ui.ListItem;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PlaceholderCardAdapter extends AdapterDelegate<List<ListItem>> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PlaceholderViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutIds.placeholderCard, parent, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<ListItem> listItems, int position) {
        return listItems.get(position) instanceof PlaceholderItem;
    }

    /**
     * Left empty because the placeholder layout shows no per-item data.
     */
    @Override
    public void onBindViewHolder(@NonNull List<ListItem> listItems, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {

    }

    public static class PlaceholderItem implements ListItem {
        final int stableId;

        public PlaceholderItem() {
            // The id is the negated absolute hash of the runtime class, so every instance of this
            // exact class shares one id. For a class hash of 12345 the id is -12345. The result is
            // never positive, because Math.abs(Integer.MIN_VALUE) stays negative and negating it
            // wraps back to the same value.
            this.stableId = -1 * Math.abs(getClass().hashCode());
        }

        @Override
        public long getItemId() {
            return this.stableId;
        }
    }

    private static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
