/*
 * Holds typed references to the views of the notification-content layout: a LinearLayout root with
 * a body image and message, a button row, a header with a nested dismiss-button binding, a spacer
 * and a toolbar. inflate creates the layout detached from any parent, attaches it only if asked,
 * and passes it to bind. bind looks up each child by id in a fixed order and builds the instance
 * from the results. The first id that is not found makes bind throw NullPointerException naming
 * that resource, so a returned binding has every field set and never changes afterwards.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewNotificationContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bodyImage;

  @NonNull
  public final TextView bodyMessage;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Built by ViewNotificationButtonDismissBinding.bind from the view found under
   * header_dismiss_button, so that included layout's own children are resolved as well.
   */
  @NonNull
  public final ViewNotificationButtonDismissBinding headerDismissButton;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView toolbarImageView;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarText;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ViewNotificationContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bodyImage, @NonNull TextView bodyMessage,
      @NonNull LinearLayout buttonLayout,
      @NonNull ViewNotificationButtonDismissBinding headerDismissButton,
      @NonNull ImageView headerImageView, @NonNull FrameLayout headerLayout, @NonNull Space space,
      @NonNull ImageView toolbarImageView, @NonNull LinearLayout toolbarLayout,
      @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.bodyImage = bodyImage;
    this.bodyMessage = bodyMessage;
    this.buttonLayout = buttonLayout;
    this.headerDismissButton = headerDismissButton;
    this.headerImageView = headerImageView;
    this.headerLayout = headerLayout;
    this.space = space;
    this.toolbarImageView = toolbarImageView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarText = toolbarText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // bind then casts to LinearLayout; attaching is done separately on the next lines.
    View root = inflater.inflate(R.layout.view_notification_content, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break id holds the first missing view;
    // the return inside the block skips the throw below.
    missingId: {
      id = R.id.body_image;
      ImageView bodyImage = ViewBindings.findChildViewById(rootView, id);
      if (bodyImage == null) {
        break missingId;
      }

      id = R.id.body_message;
      TextView bodyMessage = ViewBindings.findChildViewById(rootView, id);
      if (bodyMessage == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.header_dismiss_button;
      // Kept as a plain View because only the nested binding built from it is stored.
      View headerDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (headerDismissButton == null) {
        break missingId;
      }
      ViewNotificationButtonDismissBinding binding_headerDismissButton = ViewNotificationButtonDismissBinding.bind(headerDismissButton);

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar_image_view;
      ImageView toolbarImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type gives
      // ClassCastException.
      return new ViewNotificationContentBinding((LinearLayout) rootView, bodyImage, bodyMessage,
          buttonLayout, binding_headerDismissButton, headerImageView, headerLayout, space,
          toolbarImageView, toolbarLayout, toolbarText);
    }
    // getResourceName turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
