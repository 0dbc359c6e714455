/*
 * Fills an autocomplete dropdown with address suggestions from the application's Client as the
 * user types. The Filter built here sends the typed text and the current location to the client
 * off the UI thread. It wraps each address in an AutoCompleteItem and passes the list to
 * publishResults. publishResults swaps the list into items, which getCount and getItem read.
 */
package com.alviRel.haystack.utils;

import android.content.Context;
import android.location.Location;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.data.AutoCompleteItem;

import java.util.ArrayList;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<AutoCompleteItem> {

    private final Client client;
    /**
     * getCount and getItem are overridden to read this list instead of the ArrayAdapter's own
     * storage, and publishResults replaces it as a whole.
     */
    private ArrayList<AutoCompleteItem> items = new ArrayList<>();
    private Location location = null;

    public PlacesAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
        this.client =  ((HaystackApplication) context.getApplicationContext()).getBaseComponent().getClient();
    }

    @Override
    public AutoCompleteItem getItem(int position) {
        if (position < items.size()) {
            return items.get(position);
        }
        else {
            // A position past the end returns a blank item instead of throwing.
            return new AutoCompleteItem("");
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    ArrayList<AutoCompleteItem> autoCompleteItems = new ArrayList<>();
                    try {
                        // Runs on the Filter's worker thread, away from the UI thread. The
                        // location is passed as it stands and starts out null.
                        for (String address : client.fetchAddressSuggestions(String.valueOf(constraint), location)) {
                            autoCompleteItems.add(new AutoCompleteItem(address));
                        }
                    } catch (ClientException e) {
                        // A failed lookup is logged and still publishes an empty list.
                        Logger.logWithLevel(e.getLogLevel(), String.valueOf(constraint), e);
                    }

                    filterResults.values = autoCompleteItems;
                    filterResults.count = autoCompleteItems.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // An empty or failed lookup keeps the previous suggestions in items and only
                // invalidates the view.
                if (results != null && results.count > 0) {
                    items = (ArrayList<AutoCompleteItem>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

}
