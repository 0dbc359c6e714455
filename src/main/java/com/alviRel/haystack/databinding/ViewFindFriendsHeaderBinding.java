/*
 * View binding for a LinearLayout with message and title TextViews; both inflate overloads end in
 * bind, which finds the two children by id or throws naming the first one missing.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewFindFriendsHeaderBinding {
  private final LinearLayout rootView;

  public final TextView message;

  public final TextView title;

  private ViewFindFriendsHeaderBinding(LinearLayout rootView, TextView message,
      TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFindFriendsHeaderBinding inflate(LayoutInflater inflater) {
    // A null parent with false means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ViewFindFriendsHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens separately through addView.
    View root = inflater.inflate(R.layout.view_find_friends_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFindFriendsHeaderBinding bind(View rootView) {
    int id;
    // message is checked before title, so when both are missing the exception names message.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewFindFriendsHeaderBinding((LinearLayout) rootView, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
