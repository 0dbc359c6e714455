/*
 * Wires an ImageEditor to its image, progress bar and button views, and routes button clicks to
 * the editor's onClick. The constructor keeps the button in buttonView so that unbind can detach
 * the click listener as well as clear the editor's fields.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ImageEditor_ViewBinding implements Unbinder {
  private ImageEditor target;

  private View buttonView;

  public ImageEditor_ViewBinding(final ImageEditor target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'progressIndicator'", ProgressBar.class);
    // The button is looked up as a plain View and cast afterwards, so one reference serves both
    // the field and the listener.
    View view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the last
    // one, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImageEditor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressIndicator = null;
    target.button = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // editor reachable after unbind.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
