/*
 * Binds the sync prompt holder's dismiss and turn-on button fields to views under a source view,
 * and clears them on unbind.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class SyncPromptAdapterDelegate$SyncPromptViewHolder_ViewBinding implements Unbinder {
  private SyncPromptAdapterDelegate.SyncPromptViewHolder viewHolder;

  public SyncPromptAdapterDelegate$SyncPromptViewHolder_ViewBinding(SyncPromptAdapterDelegate.SyncPromptViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // Both lookups are required, so a layout lacking either id fails here instead of leaving a
    // null field.
    viewHolder.dismissButton = Utils.findRequiredView(source, R.id.dismissButton, "field 'dismissButton'");
    viewHolder.turnOnButton = Utils.findRequiredView(source, R.id.turnOnSyncButton, "field 'turnOnButton'");
  }

  @Override
  public void unbind() {
    SyncPromptAdapterDelegate.SyncPromptViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder reference before nulling the fields makes any later unbind throw.
    this.viewHolder = null;

    viewHolder.dismissButton = null;
    viewHolder.turnOnButton = null;
  }
}
