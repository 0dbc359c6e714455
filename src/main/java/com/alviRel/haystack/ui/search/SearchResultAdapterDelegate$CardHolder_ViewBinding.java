/*
 * Binds a search-result card holder to its CardView when constructed and sets that field to null
 * on unbind; a second unbind throws.
 */
package com.alviRel.haystack.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.widget.CardView;

public class SearchResultAdapterDelegate$CardHolder_ViewBinding implements Unbinder {
  private SearchResultAdapterDelegate.CardHolder target;

  public SearchResultAdapterDelegate$CardHolder_ViewBinding(SearchResultAdapterDelegate.CardHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a CardView, so such a layout
    // fails at binding time.
    target.cardView = Utils.findRequiredViewAsType(source, 2131296425, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    SearchResultAdapterDelegate.CardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
  }
}
