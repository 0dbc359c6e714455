/*
 * Looks up the avatar and cover controls of an EditBasicCardView and stores them in its fields, on
 * top of the fields that BasicCardView_ViewBinding fills. unbind clears them again. The parent
 * constructor runs first, so the inherited fields are set before the edit-only ones.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class EditBasicCardView_ViewBinding extends BasicCardView_ViewBinding {
  private EditBasicCardView target;

  public EditBasicCardView_ViewBinding(EditBasicCardView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from source, so the layout must contain all six
    // views. The quoted string only names the field in that error.
    target.avatarButton = Utils.findRequiredView(source, R.id.card_avatar_button, "field 'avatarButton'");
    target.avatarProgress = Utils.findRequiredViewAsType(source, R.id.card_avatar_progress, "field 'avatarProgress'", ProgressBar.class);
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.card_avatar_edit_icon, "field 'avatarIcon'", ImageView.class);
    target.coverButton = Utils.findRequiredView(source, R.id.card_cover_button, "field 'coverButton'");
    target.coverProgress = Utils.findRequiredViewAsType(source, R.id.card_cover_progress, "field 'coverProgress'", ProgressBar.class);
    target.coverIcon = Utils.findRequiredViewAsType(source, R.id.card_cover_edit_icon, "field 'coverIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditBasicCardView target = this.target;
    // A second unbind call ends here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarButton = null;
    target.avatarProgress = null;
    target.avatarIcon = null;
    target.coverButton = null;
    target.coverProgress = null;
    target.coverIcon = null;

    super.unbind();
  }
}
