/*
 * Wraps the help-center article layout, whose root view is itself the article container, so both
 * references end up pointing at one ConstraintLayout. Both inflate overloads go through bind,
 * which performs the only cast and null check, and getRoot returns the stored root.
 */
package io.intercom.android.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.intercom.android.sdk.R;

public final class IntercomActivityHelpCenterArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout articleContainer;

  /**
   * Same object as articleContainer when built through bind, because the layout's root serves as
   * the container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private IntercomActivityHelpCenterArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleContainer) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntercomActivityHelpCenterArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntercomActivityHelpCenterArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view by hand, so the returned root is always the
    // inflated view and not the parent; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.intercom_activity_help_center_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntercomActivityHelpCenterArticleBinding bind(@NonNull View rootView) {
    // Rejects a null root early with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ConstraintLayout.
    ConstraintLayout articleContainer = (ConstraintLayout) rootView;

    return new IntercomActivityHelpCenterArticleBinding((ConstraintLayout) rootView, articleContainer);
  }
}
