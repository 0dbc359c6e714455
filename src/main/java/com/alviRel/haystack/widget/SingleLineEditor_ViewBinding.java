/*
 * Connects a SingleLineEditor to its layout. The constructor finds the input layout, edit text,
 * icon, lock indicator and lock overlay. It makes a click on the overlay call onLockClicked and
 * reads two colours from the source's context into the editor's int fields. unbind clears the view
 * references and the listener, and a second call throws.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;

public class SingleLineEditor_ViewBinding implements Unbinder {
  private SingleLineEditor target;

  private View lockOverlayView;

  public SingleLineEditor_ViewBinding(final SingleLineEditor target, View source) {
    this.target = target;

    View view;
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The lockedLabel id is stored as lockIndicator, typed as a plain View.
    target.lockIndicator = Utils.findRequiredView(source, R.id.lockedLabel, "field 'lockIndicator'");
    view = Utils.findRequiredView(source, R.id.lockOverlay, "field 'lockOverlay' and method 'onLockClicked'");
    target.lockOverlay = view;
    lockOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClicked();
      }
    });
    // The colours are resolved once, at bind time, from the source view's context, and
    // ContextCompat handles the platform differences in colour lookup.
    Context context = source.getContext();
    target.iconColor = ContextCompat.getColor(context, R.color.editIcon);
    target.lockedIconColor = ContextCompat.getColor(context, R.color.editIconLocked);
  }

  @Override
  public void unbind() {
    SingleLineEditor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared, and the int colour fields keep their values.
    target.inputLayout = null;
    target.editText = null;
    target.icon = null;
    target.lockIndicator = null;
    target.lockOverlay = null;

    lockOverlayView.setOnClickListener(null);
    lockOverlayView = null;
  }
}
