/*
 * Wires a SignInMethodDialog to its inflated layout. The constructor looks up each required view
 * by id, stores it in the dialog's fields, and attaches debounced click listeners that call the
 * dialog's sign-in and privacy methods. unbind later clears those fields and listeners, and it may
 * run only once per binding.
 */
package com.alviRel.haystack.ui.signIn.signInMethod;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

/**
 * Prepares view bindings for {@link SignInMethodDialog}.
 */
public final class SignInMethodDialog_ViewBinding implements Unbinder {

  /**
   * Held so unbind can reach the dialog; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private SignInMethodDialog target;
  /**
   * The four button views are kept here as well as on the dialog so unbind can remove their
   * listeners; privacyButtonView has no matching dialog field.
   */
  private View googleButtonView;
  private View facebookButtonView;
  private View emailButtonView;
  private View privacyButtonView;

  /**
   * Constructor with views.
   * @param target dialog class
   * @param view view layout
   */
  public SignInMethodDialog_ViewBinding(SignInMethodDialog target, View view) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout, and the quoted description
    // is used in the error message.
    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.termsAndConditionsTextView = Utils.findRequiredViewAsType(view, R.id.SignInUpTermsAndConditions, "field 'termsAndConditionsTextView'", TextView.class);
    //click listeners
    View googleButton = Utils.findRequiredView(view, R.id.button_google_sign_in, "field 'googleButton' and method 'signInWithGoogle'");
    target.googleButton = googleButton;
    googleButtonView = googleButton;
    // The listener captures target, so it keeps the dialog reachable until unbind detaches it;
    // quick repeated clicks are debounced.
    googleButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInWithGoogle();
      }
    });
    View facebookButton = Utils.findRequiredView(view, R.id.button_facebook_sign_in, "field 'facebookButton' and method 'signInWithFacebook'");
    target.facebookButton = facebookButton;
    facebookButtonView = facebookButton;
    facebookButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInWithFacebook();
      }
    });
    View emailButton = Utils.findRequiredView(view, R.id.button_email_sign_in, "field 'emailButton' and method 'signInWithEmail'");
    target.emailButton = emailButton;
    emailButtonView = emailButton;
    emailButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInWithEmail();
      }
    });
    //facebook / email
    target.facebookEmailLayout = Utils.findRequiredViewAsType(view, R.id.layout_facebook_email, "field 'facebookEmailLayout'", LinearLayout.class);
    target.space = Utils.findRequiredView(view, R.id.facebook_email_space, "field 'space'");
    target.facebookText = Utils.findRequiredViewAsType(view, R.id.facebook_text, "field 'facebookText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(view, R.id.email_text, "field 'emailText'", TextView.class);
    // This view is bound for its click only, so the dialog gets no reference to it.
    privacyButtonView = Utils.findRequiredView(view, R.id.button_worried_about_privacy, "method 'worriedAboutPrivacy'");
    privacyButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.worriedAboutPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    SignInMethodDialog target = this.target;
    // A second unbind call fails here because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.termsAndConditionsTextView = null;
    target.googleButton = null;
    target.facebookButton = null;
    target.emailButton = null;
    target.facebookEmailLayout = null;
    target.space = null;
    target.facebookText = null;
    target.emailText = null;

    // Removing the listeners drops the anonymous classes that still hold the dialog.
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
    privacyButtonView.setOnClickListener(null);
    privacyButtonView = null;
  }
}
