/*
 * Binds the find-friends start layout, rooted in a RelativeLayout, to its one ProgressBar. inflate
 * inflates the layout without attaching it, adds it to the parent only when asked, and hands the
 * root to bind. bind throws a NullPointerException naming progress_indicator if that view is
 * absent.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentFindFriendsStartBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressIndicator;

  private FragmentFindFriendsStartBinding(RelativeLayout rootView,
      ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFindFriendsStartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_friends_start, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFindFriendsStartBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // With a single lookup, the labelled block breaks out only when progress_indicator is
      // missing. Otherwise the RelativeLayout cast decides success.
      return new FragmentFindFriendsStartBinding((RelativeLayout) rootView, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
