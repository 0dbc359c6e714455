/*
 * Holds the avatar, edit button, title and subtitle views of a sign-in header whose children are
 * inflated straight into a caller-supplied parent. Because that parent serves as the root,
 * rootView is a plain View and the class offers no getRoot. inflate requires the parent, adds the
 * layout's children to it and then calls bind on the parent itself. bind finds the four children
 * by id and throws NullPointerException naming the first one missing.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.RoundedImageView;

public final class WidgetSignInHeaderBinding {
  /**
   * Holds the parent that was passed to inflate, or the view given to bind, not a separate layout
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedImageView avatarImageView;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private WidgetSignInHeaderBinding(@NonNull View rootView,
      @NonNull RoundedImageView avatarImageView, @NonNull ImageView editButton,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.editButton = editButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static WidgetSignInHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because the layout has nowhere to go without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent, so the lookups below search inside parent.
    inflater.inflate(R.layout.widget_sign_in_header, parent);
    // bind receives the parent itself, since its children now include the header views.
    return bind(parent);
  }

  @NonNull
  public static WidgetSignInHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // After a break, id names the first view not found under rootView.
    missingId: {
      id = R.id.avatar_image_view;
      RoundedImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // No cast here, because any View that contains the four children is accepted as the root.
      return new WidgetSignInHeaderBinding(rootView, avatarImageView, editButton, subtitleTextView,
          titleTextView);
    }
    // Converts the missing int id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
