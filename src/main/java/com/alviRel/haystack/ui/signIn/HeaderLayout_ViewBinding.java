/*
 * Binds four views from a HeaderLayout's layout to its fields when constructed, and clears them
 * again in unbind, which may run only once per binding.
 */
package com.alviRel.haystack.ui.signIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class HeaderLayout_ViewBinding implements Unbinder {
  private HeaderLayout target;

  public HeaderLayout_ViewBinding(HeaderLayout target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all four.
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.img_avatar_icon, "field 'avatarImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleText'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'subTitleText'", TextView.class);
    target.editImage = Utils.findRequiredViewAsType(source, R.id.img_edit_icon, "field 'editImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeaderLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind sees null and throws.
    this.target = null;

    target.avatarImage = null;
    target.titleText = null;
    target.subTitleText = null;
    target.editImage = null;
  }
}
