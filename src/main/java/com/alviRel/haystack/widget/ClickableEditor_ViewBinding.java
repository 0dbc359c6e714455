/*
 * Adds a button to the SingleLineEditor binding, with debounced clicks that call the editor's
 * clicked method. unbind removes that listener and nulls the button, then lets the parent binding
 * clear its own fields.
 */
package com.alviRel.haystack.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ClickableEditor_ViewBinding extends SingleLineEditor_ViewBinding {
  /**
   * This class keeps its own reference to the editor, which lets it detect a repeated unbind
   * before the parent's unbind runs.
   */
  private ClickableEditor target2;

  private View buttonView;

  public ClickableEditor_ViewBinding(final ClickableEditor target, View source) {
    super(target, source);
    target2 = target;

    View buttonView = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'clicked'");
    target.button = buttonView;
    this.buttonView = buttonView;
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClickableEditor target = target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target2 = null;

    target.button = null;

    // The listener captures target, so removing it stops the button from keeping the editor
    // reachable.
    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
