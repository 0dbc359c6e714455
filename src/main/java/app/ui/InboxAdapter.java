/*
 * RecyclerView adapter that dispatches each ListItem to the registered delegate that claims it,
 * and reports each item's own id as its stable id.
 */
package app.ui;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

public class InboxAdapter extends ListDelegationAdapter<List<ListItem>> {

    public InboxAdapter(AdapterDelegatesManager<List<ListItem>> delegates) {
        super(delegates);
        // Stable ids must be switched on before any observer registers, which setting them in the
        // constructor guarantees.
        setHasStableIds(true);
        // Starts with an empty list so size and lookups work before the first setItems.
        this.setItems(Collections.emptyList());
    }

    @SafeVarargs
    public static InboxAdapter create(AdapterDelegate<List<ListItem>> ... delegateSet) {
        AdapterDelegatesManager<List<ListItem>> delegates = new AdapterDelegatesManager<>();
        for (AdapterDelegate<List<ListItem>> delegate : delegateSet) {
            delegates.addDelegate(delegate);
        }
        return new InboxAdapter(delegates);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItems(){
        // Clear the items and notify the recycler view that the data set has changed
        this.setItems(new ArrayList<>(0));
        notifyDataSetChanged();
    }

    public ListItem getItem(int position){
        // Out-of-range positions, including -1 from a failed lookup, return null instead of
        // throwing.
        if(position >= 0 && position < items.size()){
            return items.get(position);
        }

        return null;
    }

    public int getPosition(ListItem item){
        // indexOf matches by equals; the item classes shown do not override it, so only the same
        // instance is found.
        return item != null ? items.indexOf(item) : -1;
    }

    @Override
    public long getItemId(int position) {
        // Unlike getItem, this has no range check.
        return items.get(position).getItemId();
    }
}
