/*
 * Maps the activity_whats_new layout onto fields for a foreground view, a page indicator, a
 * ViewPager and the done, next and skip buttons. inflate produces the tree and delegates to bind,
 * which resolves each child by id in declaration order; the first absent one aborts with a
 * NullPointerException carrying its resource name. The root RelativeLayout is stored twice, as
 * rootView and as contentLayout.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alviRel.haystack.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityWhatsNewBinding {
  private final RelativeLayout rootView;

  public final View foreground;

  public final CirclePageIndicator pageIndicator;

  /**
   * Not a child lookup: bind assigns the root itself, so contentLayout and getRoot() return the
   * same instance.
   */
  public final RelativeLayout contentLayout;

  public final ViewPager viewPager;

  public final Button whatsNewButtonDone;

  public final ImageButton whatsNewButtonNext;

  public final Button whatsNewButtonSkip;

  private ActivityWhatsNewBinding(RelativeLayout rootView, View foreground,
      CirclePageIndicator pageIndicator, RelativeLayout contentLayout,
      ViewPager viewPager, Button whatsNewButtonDone,
      ImageButton whatsNewButtonNext, Button whatsNewButtonSkip) {
    this.rootView = rootView;
    this.foreground = foreground;
    this.pageIndicator = pageIndicator;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
    this.whatsNewButtonDone = whatsNewButtonDone;
    this.whatsNewButtonNext = whatsNewButtonNext;
    this.whatsNewButtonSkip = whatsNewButtonSkip;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityWhatsNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWhatsNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWhatsNewBinding bind(View rootView) {
    int id;
    // Each failed check leaves id pointing at the view just sought, and break skips to the error
    // path below. Only the earliest missing view in this order is reported.
    missingId: {
      id = R.id.foreground;
      View foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // This cast runs after the foreground and page_indicator checks, so a root that is not a
      // RelativeLayout throws ClassCastException only once those two views have been found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.whats_new_button_done;
      Button whatsNewButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewButtonDone == null) {
        break missingId;
      }

      id = R.id.whats_new_button_next;
      ImageButton whatsNewButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewButtonNext == null) {
        break missingId;
      }

      id = R.id.whats_new_button_skip;
      Button whatsNewButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewButtonSkip == null) {
        break missingId;
      }

      return new ActivityWhatsNewBinding((RelativeLayout) rootView, foreground, pageIndicator,
          contentLayout, viewPager, whatsNewButtonDone, whatsNewButtonNext, whatsNewButtonSkip);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
