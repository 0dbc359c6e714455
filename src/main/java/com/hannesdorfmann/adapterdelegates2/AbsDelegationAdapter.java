package com.hannesdorfmann.adapterdelegates2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * This AbsDelegationAdapter connects all items with their Adapter delegate.
 *
 * @param <T> the type of the adapter's items
 */


public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter {

    protected T items;
    protected AdapterDelegatesManager<T> delegatesManager;


    /**
     * Create a DelegationAdapter using the given delegatesManager
     * @param delegatesManager delegates
     */
    public AbsDelegationAdapter(AdapterDelegatesManager<T> delegatesManager){
        // Fails at construction so the later calls can use the manager without checking.
        Objects.requireNonNull(delegatesManager,"AdapterDelegatesManager is null");
        this.delegatesManager=delegatesManager;
    }

    public void setItems(T items) {
        // Only the reference is swapped; nothing is notified, so the RecyclerView keeps its old
        // rows until told of the change.
        this.items = items;
    }




    @Override
    public int getItemViewType(int position) {
        // The items are passed on even while still null.
        return delegatesManager.getItemViewType(items,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        delegatesManager.onBindViewHolder(items,position,vh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent,viewType);
    }




}
