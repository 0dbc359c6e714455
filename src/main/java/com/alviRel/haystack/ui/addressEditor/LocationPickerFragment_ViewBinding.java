/*
 * Finds a LocationPickerFragment's toolbar, search field, clear button, result list and map view
 * in a root view and stores them in the fragment's fields. It routes the clear button's clicks to
 * clearSearch and list item clicks to onItemSelected with the clicked position. unbind nulls those
 * fields and detaches both listeners, and it works only once.
 */
package com.alviRel.haystack.ui.addressEditor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.alviRel.haystack.R;

public class LocationPickerFragment_ViewBinding implements Unbinder {
    private LocationPickerFragment target;

    /**
     * These references outlive the fragment's nulled fields so unbind can still remove the
     * listeners.
     */
    private View viewSearchClearBtn;
    private View viewResultList;

    public LocationPickerFragment_ViewBinding(final LocationPickerFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchField = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchField'", EditText.class);
        // A required lookup throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.search_clear_btn, "field 'searchClearButton' and method 'clearSearch'");
        target.searchClearButton = view;
        viewSearchClearBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.resultListView, "field 'searchResultList' and method 'onItemSelected'");
        // castView checks that the found view is a ListView, and the listener goes on that same
        // object.
        target.searchResultList = Utils.castView(view, R.id.resultListView, "field 'searchResultList'", ListView.class);
        viewResultList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is passed on, while the parent, row view and id are dropped.
                target.onItemSelected(position);
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        LocationPickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail at the null check
        // above.
        this.target = null;

        target.toolbar = null;
        target.searchField = null;
        target.searchClearButton = null;
        target.searchResultList = null;
        target.mapView = null;

        // Removing the listeners stops the retained views from calling back into the fragment.
        viewSearchClearBtn.setOnClickListener(null);
        viewSearchClearBtn = null;
        ((AdapterView<?>) viewResultList).setOnItemClickListener(null);
        viewResultList = null;
    }
}
