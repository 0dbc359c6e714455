/*
 * Binds a results-header view holder to its header TextView when constructed and clears that
 * reference on unbind, so the holder no longer holds the view once unbound.
 */
package com.alviRel.haystack.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchFragment$ResultsHeaderAdapterDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SearchFragment.ResultsHeaderAdapterDelegate.ViewHolder target;

  public SearchFragment$ResultsHeaderAdapterDelegate$ViewHolder_ViewBinding(SearchFragment.ResultsHeaderAdapterDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, 2131296779, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment.ResultsHeaderAdapterDelegate.ViewHolder target = this.target;
    // The target is nulled before the holder's field, so calling unbind a second time always
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
