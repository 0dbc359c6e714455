/*
 * Feeds place predictions into a list adapter. Its Filter sends each non-null constraint to
 * ApiClient.getPlacePredictions on the filter's worker thread and wraps every returned string in a
 * PendingChange. publishResults then swaps the new list in on the UI thread. getCount and getItem
 * read the adapter's own items list, not ArrayAdapter's internal storage.
 */
package app.util2;

import android.content.Context;
import android.location.Location;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.alviRel.haystack.HaystackApplication;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.ApiException;
import app.account.PendingChange;

public class SearchAdapter extends ArrayAdapter<PendingChange> implements Filterable
{
    private final ApiClient repository;
    /**
     * Passed as the location for every prediction request; the constructor sets it to null.
     */
    private Location locationNEED;
    private ArrayList<PendingChange> items = new ArrayList<PendingChange>();

    public SearchAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        locationNEED = null;
        // The application context must be a HaystackApplication, or this cast throws
        // ClassCastException.
        repository = ((HaystackApplication)context.getApplicationContext())
                .getAppComponent().getApiClient();
    }

    @Override
    public PendingChange getItem(int position)
    {
        if (position < items.size())
        {
            return items.get(position);
        }
        else
        {
            // Out-of-range positions get a placeholder with an empty string instead of an
            // exception.
            return new PendingChange("");
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves results with count 0 and no values, which
                // publishResults treats as empty.
                if ((constraint != null))
                {
                    ArrayList<PendingChange> list = new ArrayList<PendingChange>();
                    try
                    {
                        List<String> nearBy = repository.getPlacePredictions(constraint.toString(), locationNEED);
                        for (String x : nearBy)
                        {
                            list.add(new PendingChange(x));
                        }
                    }
                    catch (ApiException e)
                    {
                        // A failed request is logged with the constraint as its message and yields
                        // an empty list.
                        AppLogger.log(e.getSeverity(), "" + constraint, e);
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Zero results keep the previous items but signal invalidation; for example, a
                // query matching nothing leaves getCount at its old value.
                if (results != null && results.count > 0)
                {
                    items = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }

            }
        };
    }


}
