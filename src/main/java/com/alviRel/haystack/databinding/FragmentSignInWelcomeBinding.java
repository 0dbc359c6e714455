package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

/**
 * Holds the views of fragment_sign_in_welcome.
 */
public final class FragmentSignInWelcomeBinding {
  private final FrameLayout rootView;

  public final HeaderLayout headerLayout;

  private FragmentSignInWelcomeBinding(FrameLayout rootView, HeaderLayout headerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the view afterwards, so bind() receives the layout root
   * and not parent. parent must be non-null when attachToParent is true.
   */
  public static FragmentSignInWelcomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSignInWelcomeBinding bind(View rootView) {
    int id = R.id.header_layout;
    HeaderLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
    if (headerLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSignInWelcomeBinding((FrameLayout) rootView, headerLayout);
  }
}
