/*
 * Binds a ContactSelectionFragment to its layout: the constructor finds the list and toolbar in
 * the source view, stores them in the fragment's fields, sends list item clicks to listClicked and
 * reads the toolbar elevation. unbind reverses this and may run only once after construction.
 */
package com.alviRel.haystack.activities.findContacts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ContactSelectionFragment_ViewBinding implements Unbinder {
  private ContactSelectionFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's listView field is
   * nulled.
   */
  private View boundListView;

  public ContactSelectionFragment_ViewBinding(final ContactSelectionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, android.R.id.list, "field 'listView' and method 'listClicked'");
    target.listView = Utils.castView(view, android.R.id.list, "field 'listView'", ListView.class);
    boundListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row id is forwarded; position and the clicked view are dropped.
        target.listClicked(id);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Converts the dimension resource to whole pixels for the current screen density.
    target.toolbarElevation = res.getDimensionPixelSize(R.dimen.default_toolbar_elevation);
  }

  @Override
  public void unbind() {
    ContactSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, so a second unbind call throws.
    this.target = null;

    target.listView = null;
    target.toolbar = null;

    ((AdapterView<?>) boundListView).setOnItemClickListener(null);
    boundListView = null;
  }
}
