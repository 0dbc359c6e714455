/*
 * Binds the activity_premium layout into final fields: a LinearLayout root holding a learn-more
 * Button, a message TextView and a Toolbar. bind checks the three children in a fixed order and
 * returns the binding only when all of them are found.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ActivityPremiumBinding {
  private final LinearLayout rootView;

  public final Button learnMoreButton;

  public final TextView messageText;

  public final Toolbar toolbar;

  private ActivityPremiumBinding(LinearLayout rootView, Button learnMoreButton,
      TextView messageText, Toolbar toolbar) {
    this.rootView = rootView;
    this.learnMoreButton = learnMoreButton;
    this.messageText = messageText;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPremiumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPremiumBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent decides whether it is added to
    // parent, and the one-argument inflate leaves it detached.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPremiumBinding bind(View rootView) {
    int id;
    // Checks run learn_more, then message, then toolbar. If both message and toolbar are absent,
    // the exception names message, because the first failure breaks out at once.
    missingId: {
      id = R.id.learn_more;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((LinearLayout) rootView, learnMoreButton, messageText,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
