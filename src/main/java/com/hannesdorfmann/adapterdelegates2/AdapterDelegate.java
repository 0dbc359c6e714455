package com.hannesdorfmann.adapterdelegates2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Delegate used by an adapter for its items
 *
 * @param <T> backed data type
 * */
public interface AdapterDelegate<T> {

    /**
     * @param item data for this position
     * @param  position position to query
     */
    boolean isForViewType(T item, int position);

    /**
     * @param parent the parent container
     * @return a new viewHolder
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);


    /*
     * @param item data of the position to bind
     * @param  position target position to bind
     * @param viewHolder  holder to be bound
     */
    void onBindViewHolder(T item, int position, RecyclerView.ViewHolder viewHolder);

}
