/*
 * Looks up the avatar, title, byline and menu views of a MiniCardView and assigns them to its
 * fields. On unbind it sets those fields back to null, so the card no longer holds its child
 * views. No listeners are attached.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class MiniCardView_ViewBinding implements Unbinder {
  private MiniCardView target;

  public MiniCardView_ViewBinding(MiniCardView target, View source) {
    this.target = target;

    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.card_avatar, "field 'avatarImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'titleTextView'", TextView.class);
    target.byLineTextView = Utils.findRequiredViewAsType(source, R.id.card_byline, "field 'byLineTextView'", TextView.class);
    // The menu is cast to the AppCompat ActionMenuView class, so the layout must use that class
    // rather than the platform one, or the lookup throws.
    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.card_menu, "field 'actionMenuView'", ActionMenuView.class);
  }

  @Override
  public void unbind() {
    MiniCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImageView = null;
    target.titleTextView = null;
    target.byLineTextView = null;
    target.actionMenuView = null;
  }
}
