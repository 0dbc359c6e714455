/*
 * Binds a SplashFragment to its layout by storing the progress indicator and the sign-in button
 * container on the fragment. The two buttons get debounced listeners that call
 * signIn$app_prodRelease and getStarted$app_prodRelease, and unbind reverses all of this once.
 */
package com.alviRel.haystack.ui.signIn.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

/**
 * Prepares view bindings for {@link SplashFragment}.
 */
public final class SplashFragment_ViewBinding implements Unbinder {

  private SplashFragment target;
  private View signInButtonView;
  private View getStartedButtonView;

  /**
   * Constructor with views.
   * @param target splash fragment
   * @param view layout
   */
  public SplashFragment_ViewBinding(SplashFragment target, View view) {
    this.target = target;

    target.progressIndicator = Utils.findRequiredView(view, R.id.progress_bar, "field 'progressIndicator'");
    target.signInButtonsLayout = Utils.findRequiredViewAsType(view, R.id.layout_sign_in_buttons, "field 'signInButtonsLayout'", ViewGroup.class);
    //click listeners
    View signInView = Utils.findRequiredView(view, R.id.btn_sign_in, "field 'signInButton' and method 'signIn$app_prodRelease'");
    // castView checks that the found view is a Button before storing it and throws otherwise; the
    // listener is set on the uncast view.
    target.signInButton = Utils.castView(signInView, R.id.btn_sign_in, "field 'signInButton'", Button.class);
    signInButtonView = signInView;
    signInView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn$app_prodRelease();
      }
    });
    // This button is bound for its click only, so only this binding keeps the view, which lets
    // unbind detach its listener.
    View getStartedView = Utils.findRequiredView(view, R.id.btn_get_started, "method 'getStarted$app_prodRelease'");
    getStartedButtonView = getStartedView;
    getStartedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getStarted$app_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // Calling unbind twice throws here because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressIndicator = null;
    target.signInButtonsLayout = null;
    target.signInButton = null;

    // Detaching the listeners stops the buttons from keeping the fragment reachable through the
    // captured target.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    getStartedButtonView.setOnClickListener(null);
    getStartedButtonView = null;
  }
}
