/*
 * Connects a BasicCardView's fields to the child views found in a source view, and later
 * disconnects them. The constructor fills every field through ButterKnife's required lookups,
 * which throw if an id is absent or the view has the wrong type. unbind nulls those fields and the
 * stored target so the card no longer holds its views, and it can succeed only once.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class BasicCardView_ViewBinding implements Unbinder {
  private BasicCardView target;

  public BasicCardView_ViewBinding(BasicCardView target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.card_view_content_view, "field 'contentView'", ViewGroup.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.card_avatar, "field 'avatarImageView'", ImageView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.card_cover, "field 'coverImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.card_byline, "field 'subtitleTextView'", TextView.class);
    // divider is fetched as a plain View with no type check, so any widget under that id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.card_divider, "field 'divider'");
    target.actionMenuView = Utils.findRequiredViewAsType(source, R.id.card_menu, "field 'actionMenuView'", ActionMenuView.class);
  }

  @Override
  public void unbind() {
    BasicCardView target = this.target;
    // target was nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.avatarImageView = null;
    target.coverImageView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.divider = null;
    target.actionMenuView = null;
  }
}
