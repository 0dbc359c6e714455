/*
 * Fills the text and image fields of a WhatsNewActivity.PageFragment from its inflated view, and
 * sets them back to null when unbind is called.
 */
package com.alviRel.haystack.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class WhatsNewActivity$PageFragment_ViewBinding implements Unbinder {
  private WhatsNewActivity.PageFragment target;

  public WhatsNewActivity$PageFragment_ViewBinding(WhatsNewActivity.PageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here.
    target.text = Utils.findRequiredViewAsType(source, R.id.onboarding_page_text, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.onboarding_page_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhatsNewActivity.PageFragment target = this.target;
    // A second unbind fails loudly because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.image = null;
  }
}
