/*
 * Binds the RecyclerView with id recycler_view in a ForwardToCompanyCard's layout to its
 * recyclerView field, and releases it on unbind.
 */
package com.alviRel.haystack.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public final class ForwardToCompanyCard_ViewBinding implements Unbinder {
  private ForwardToCompanyCard target;

  public ForwardToCompanyCard_ViewBinding(ForwardToCompanyCard target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForwardToCompanyCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind throw instead of touching the card
    // again.
    this.target = null;

    target.recyclerView = null;
  }
}
