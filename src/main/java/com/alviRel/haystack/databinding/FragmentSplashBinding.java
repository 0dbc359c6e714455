/*
 * Binds the splash layout's four required child views into final fields. inflate builds
 * fragment_splash without attaching it, adds the root to parent when asked, and passes that root
 * to bind. bind looks up each child by id and builds the binding only when every lookup succeeds;
 * otherwise it throws with the missing id's name. The root is cast to FrameLayout, so the layout
 * must have one at its top.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

/**
 * Holds the views of fragment_splash.
 */
public final class FragmentSplashBinding {
  private final FrameLayout rootView;

  public final Button alternateButton;

  public final Button primaryButton;

  public final ProgressBar progressIndicator;

  public final LinearLayout signInButtonsLayout;

  private FragmentSplashBinding(FrameLayout rootView, Button alternateButton,
      Button primaryButton, ProgressBar progressIndicator, LinearLayout signInButtonsLayout) {
    this.rootView = rootView;
    this.alternateButton = alternateButton;
    this.primaryButton = primaryButton;
    this.progressIndicator = progressIndicator;
    this.signInButtonsLayout = signInButtonsLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach set to false and then calling addView means bind always gets the layout
   * root and never parent. A null parent is only allowed when attachToParent is false.
   */
  public static FragmentSplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSplashBinding bind(View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labelled block to the single error path below. The
    // block itself only exits by returning a finished binding.
    missingId: {
      id = R.id.alternate_button;
      Button alternateButton = ViewBindings.findChildViewById(rootView, id);
      if (alternateButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.sign_in_buttons_layout;
      LinearLayout signInButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInButtonsLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new FragmentSplashBinding((FrameLayout) rootView, alternateButton, primaryButton,
          progressIndicator, signInButtonsLayout);
    }
    // The message uses the full resource name. For example, if primary_button is missing, the
    // second lookup breaks here and the last two ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
