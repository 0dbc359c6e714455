/*
 * Connects a ScanInfoCard to its layout. The constructor looks up required child views in the
 * source view and stores them in the card's fields. It also attaches debounced click listeners to
 * three views, which call the card's flip, close and image handlers. unbind reverses this by
 * clearing the card's view fields and removing the listeners, and it works only once.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ScanInfoCard_ViewBinding implements Unbinder {
  private ScanInfoCard target;

  private View flipButtonView;

  /**
   * The close and fullscreen views are kept only here and not on the card, because the card binds
   * just their click methods, and unbind still needs them to remove the listeners.
   */
  private View closeButtonView;

  private View fullscreenButtonView;

  public ScanInfoCard_ViewBinding(final ScanInfoCard target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this lookup throw, and the quoted text names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.info_card_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.info_card_subtitle, "field 'subtitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flip_button, "field 'flipButton' and method 'flip'");
    target.flipButton = view;
    flipButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so flip() is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flip();
      }
    });
    target.flipIcon = Utils.findRequiredViewAsType(source, R.id.flip_icon, "field 'flipIcon'", ImageView.class);
    target.flipLabel = Utils.findRequiredViewAsType(source, R.id.flip_label, "field 'flipLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen_button, "method 'onImageClicked'");
    fullscreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanInfoCard target = this.target;
    // target is nulled before anything else, so a second unbind call stops here instead of
    // touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.imageView = null;
    target.flipButton = null;
    target.flipIcon = null;
    target.flipLabel = null;

    // Removing the listeners stops the views from calling back into a card whose fields are now
    // null.
    flipButtonView.setOnClickListener(null);
    flipButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    fullscreenButtonView.setOnClickListener(null);
    fullscreenButtonView = null;
  }
}
