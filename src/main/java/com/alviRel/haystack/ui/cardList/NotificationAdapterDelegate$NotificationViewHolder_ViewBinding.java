/*
 * Binds a notification view holder's card, content and arrow fields to views found under a source
 * view. The constructor fills the fields, and unbind clears them, so each binding can be unbound
 * only once.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class NotificationAdapterDelegate$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapterDelegate.NotificationViewHolder viewHolder;

  public NotificationAdapterDelegate$NotificationViewHolder_ViewBinding(NotificationAdapterDelegate.NotificationViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // Each lookup is required, so a missing id fails at bind time, with the quoted field name in
    // the error message.
    viewHolder.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    viewHolder.content = Utils.findRequiredView(source, R.id.notification_content, "field 'content'");
    viewHolder.arrow = Utils.findRequiredView(source, R.id.notification_arrow, "field 'arrow'");
  }

  @Override
  public void unbind() {
    NotificationAdapterDelegate.NotificationViewHolder viewHolder = this.viewHolder;
    // A second unbind call throws instead of passing silently.
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder = null;

    viewHolder.cardView = null;
    viewHolder.content = null;
    viewHolder.arrow = null;
  }
}
