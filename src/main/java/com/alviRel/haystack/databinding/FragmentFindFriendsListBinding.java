/*
 * Binds the find-friends list layout, rooted in a RelativeLayout, to two fields: a ListView and a
 * Toolbar. inflate builds the layout unattached and then adds it by hand if asked. bind looks up
 * both views and throws a NullPointerException naming the first missing id.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentFindFriendsListBinding {
  private final RelativeLayout rootView;

  public final ListView list;

  public final Toolbar toolbar;

  private FragmentFindFriendsListBinding(RelativeLayout rootView, ListView list,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFindFriendsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_friends_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFindFriendsListBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The list uses the platform id android.R.id.list, not an app id. If it is missing, the
      // error message reports a name from the android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after both children were found.
      return new FragmentFindFriendsListBinding((RelativeLayout) rootView, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
