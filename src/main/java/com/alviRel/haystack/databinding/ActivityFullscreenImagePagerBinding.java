/*
 * Gives typed access to the activity_fullscreen_image_pager layout, whose FrameLayout root holds a
 * CirclePageIndicator and a ViewPager. inflate creates the tree from the layout resource and hands
 * it to bind, which finds both children and fails on the first one that is missing.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityFullscreenImagePagerBinding {
  private final FrameLayout rootView;

  public final CirclePageIndicator pageIndicator;

  public final androidx.viewpager.widget.ViewPager viewPager;

  private ActivityFullscreenImagePagerBinding(FrameLayout rootView,
      CirclePageIndicator pageIndicator,
      androidx.viewpager.widget.ViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityFullscreenImagePagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFullscreenImagePagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fullscreen_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFullscreenImagePagerBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block lets the lines after it
    // report that exact view. For example, a layout lacking view_pager throws a
    // NullPointerException naming a resource of the form package:id/view_pager.
    missingId: {
      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityFullscreenImagePagerBinding((FrameLayout) rootView, pageIndicator,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
