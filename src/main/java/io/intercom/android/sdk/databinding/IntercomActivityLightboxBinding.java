/*
 * Wraps the lightbox layout, exposing its image view and its RelativeLayout root. The inflate
 * overloads feed into bind, which looks up the required full_image child by ID. When that child is
 * missing, bind turns the ID into its resource name and throws. The private root backs getRoot,
 * and bind stores the same view in the public rootView field.
 */
package io.intercom.android.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.intercom.android.sdk.R;
import io.intercom.android.sdk.lightbox.LightBoxImageView;

public final class IntercomActivityLightboxBinding implements ViewBinding {
  /**
   * Backs getRoot; it is kept apart from the public rootView field, though bind passes the same
   * view to both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LightBoxImageView fullImage;

  /**
   * Set by bind to the same RelativeLayout as rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  private IntercomActivityLightboxBinding(@NonNull RelativeLayout rootView_,
      @NonNull LightBoxImageView fullImage, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.fullImage = fullImage;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static IntercomActivityLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntercomActivityLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intercom_activity_lightbox, parent, false);
    // The view is added by hand because inflation ran with attachment off; a true flag with a null
    // parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntercomActivityLightboxBinding bind(@NonNull View rootView) {
    // Leaves the block to report the missing view when a required child is absent.
    int id;
    missingId: {
      // The ID is assigned outside the lookup's scope so that after the break it is still
      // available to build the error message.
      id = R.id.full_image;
      // Searches only the root's direct children for the ID, so the image view must sit directly
      // under the root.
      LightBoxImageView fullImage = ViewBindings.findChildViewById(rootView, id);
      if (fullImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new IntercomActivityLightboxBinding((RelativeLayout) rootView, fullImage, rootLayout);
    }
    // getResourceName yields the full package:type/entry name, so the message shows which resource
    // was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
