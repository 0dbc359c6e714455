/*
 * Shows a List in a RecyclerView, with view types, holders and binding left to the delegates
 * manager.
 */
package com.hannesdorfmann.adapterdelegates2;

import java.util.List;

/**
 * This DelegationAdapter manages List items.
 */

public class ListDelegationAdapter<T extends List<?>> extends AbsDelegationAdapter<T> {


    public ListDelegationAdapter(AdapterDelegatesManager<T> manager) {
        super(manager);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }

}
