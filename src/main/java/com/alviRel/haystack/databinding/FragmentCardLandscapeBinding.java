/*
 * Wraps the inflated landscape card layout and gives typed access to its twelve child views and
 * its root. inflate builds the view hierarchy and passes it to bind. bind resolves every child by
 * resource id and only then builds the holder, so a binding that has been constructed never holds
 * a missing view. The root is stored twice: in the private rootView that getRoot returns, and in
 * the public rootFrame, and both refer to the same FrameLayout.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentCardLandscapeBinding {
  private final FrameLayout rootView;

  public final ImageView avatarImageView;

  public final FrameLayout cardBar;

  public final TextView cardByline;

  public final TextView cardTitle;

  public final CardView cardView;

  public final ImageView coverImageView;

  public final LinearLayout itemInformationCardBar;

  public final LinearLayout itemInformationHeaderTextContainer;

  public final LinearLayout itemInformationLandscapeCardLayout;

  public final View itemInformationLandscapeDivider;

  public final ImageButton overflowButton;

  // The root view, exposed as a public field as well
  public final FrameLayout rootFrame;

  public final ImageButton shareButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order differs from the field declaration order, so arguments must be matched by
   * position against this list.
   */
  private FragmentCardLandscapeBinding(FrameLayout rootView,
      LinearLayout itemInformationCardBar,
      LinearLayout itemInformationLandscapeCardLayout,
      View itemInformationLandscapeDivider, FrameLayout rootFrame, ImageView avatarImageView,
      FrameLayout cardBar, TextView cardByline, TextView cardTitle,
      CardView cardView, ImageView coverImageView,
      LinearLayout itemInformationHeaderTextContainer, ImageButton overflowButton,
      ImageButton shareButton) {
    this.rootView = rootView;
    this.itemInformationCardBar = itemInformationCardBar;
    this.itemInformationLandscapeCardLayout = itemInformationLandscapeCardLayout;
    this.itemInformationLandscapeDivider = itemInformationLandscapeDivider;
    this.rootFrame = rootFrame;
    this.avatarImageView = avatarImageView;
    this.cardBar = cardBar;
    this.cardByline = cardByline;
    this.cardTitle = cardTitle;
    this.cardView = cardView;
    this.coverImageView = coverImageView;
    this.itemInformationHeaderTextContainer = itemInformationHeaderTextContainer;
    this.overflowButton = overflowButton;
    this.shareButton = shareButton;
  }

  /**
   * Returns the same FrameLayout object that rootFrame holds.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCardLandscapeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets layout parameters from parent, then adds it by
    // hand when attachToParent is true; in that case parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_card_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn and stores its id before each lookup. The labelled block
   * is left at the first absent view, so the id still held in the variable is the one reported
   * below.
   */
  public static FragmentCardLandscapeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ItemInformationCardBar;
      LinearLayout itemInformationCardBar = ViewBindings.findChildViewById(rootView, id);
      if (itemInformationCardBar == null) {
        break missingId;
      }

      id = R.id.ItemInformationLandscapeCardLayout;
      LinearLayout itemInformationLandscapeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemInformationLandscapeCardLayout == null) {
        break missingId;
      }

      id = R.id.ItemInformationLandscapeDivider;
      View itemInformationLandscapeDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemInformationLandscapeDivider == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException if a view that is not a
      // FrameLayout is passed.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.card_bar;
      FrameLayout cardBar = ViewBindings.findChildViewById(rootView, id);
      if (cardBar == null) {
        break missingId;
      }

      id = R.id.card_byline;
      TextView cardByline = ViewBindings.findChildViewById(rootView, id);
      if (cardByline == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.itemInformationHeaderTextContainer;
      LinearLayout itemInformationHeaderTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemInformationHeaderTextContainer == null) {
        break missingId;
      }

      id = R.id.overflow_button;
      ImageButton overflowButton = ViewBindings.findChildViewById(rootView, id);
      if (overflowButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // rootFrame fills both the private root slot and the public field of the same name.
      return new FragmentCardLandscapeBinding(rootFrame, itemInformationCardBar,
          itemInformationLandscapeCardLayout, itemInformationLandscapeDivider, rootFrame,
          avatarImageView, cardBar, cardByline, cardTitle, cardView, coverImageView,
          itemInformationHeaderTextContainer, overflowButton, shareButton);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name,
    // so when only the share button is absent the message names the share_button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
