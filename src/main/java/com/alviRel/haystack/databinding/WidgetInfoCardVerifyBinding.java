/*
 * Holds typed references to the views of an info-card layout with a RelativeLayout root: a title,
 * a body, a divider, an info image and a claim button. inflate creates the layout detached from
 * any parent, attaches it only if asked, and hands it to bind. bind looks the five children up by
 * id in a fixed order and builds the instance. The first one missing makes bind throw
 * NullPointerException naming that resource, so a returned binding has every field set.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class WidgetInfoCardVerifyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button claimButton;

  /**
   * Typed as plain View because only its position in the layout is referenced, not a widget
   * subtype.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, after all five lookups have succeeded.
   */
  private WidgetInfoCardVerifyBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull Button claimButton, @NonNull View divider, @NonNull ImageView infoButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.claimButton = claimButton;
    this.divider = divider;
    this.infoButton = infoButton;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInfoCardVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // RelativeLayout; attaching happens only on the next lines.
    View root = inflater.inflate(R.layout.widget_info_card_verify, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInfoCardVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order body, claim_button, divider, info_button, title; if both body and
    // title are missing, the message names body, the first to fail.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.claim_button;
      Button claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another type gives ClassCastException.
      return new WidgetInfoCardVerifyBinding((RelativeLayout) rootView, body, claimButton, divider,
          infoButton, title);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
