/*
 * Declares the binding type for the password sign-in screen. The header, progress bar and an
 * included clickable-button binding are public fields, and an error-message string and a
 * PasswordEntryViewModel are held for the subclass to read.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.ui.signIn.HeaderLayout;
import reauthenticate.PasswordEntryViewModel;
import app.resources3.LayoutIds;

  /**
   * Base type for the fragment_password_sign_in layout's binding. The implementing subclass fills the view fields
   * and reacts to setViewModel.
   */
  public abstract class SignInBinding extends ViewDataBinding {
    /**
     * SignInBindingImpl.executeBindings reads this as the sign-in button's text. When it is null,
     * the button shows the sign_in_button_text string instead.
     */
    protected String errorMessage;

    protected PasswordEntryViewModel viewModel;

    public final HeaderLayout header;

    public final ProgressBar progress;

    /**
     * In SignInBindingImpl this holds the binding of the included view_forgot_password layout,
     * whose click listener triggers onProviderClicked.
     */
    public final ClickableButtonBinding errorLayout;

    protected SignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClickableButtonBinding errorLayout, HeaderLayout header, ProgressBar progress) {
      super(_bindingComponent, _root, _localFieldCount);
      this.errorLayout = errorLayout;
      this.header = header;
      this.progress = progress;
    }

    public static SignInBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SignInBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
      // The cast holds only if the fragment_password_sign_in layout maps to a SignInBinding subclass.
      return (SignInBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_password_sign_in, root, attachToRoot, component);
    }

    public abstract void setViewModel(PasswordEntryViewModel viewModel);
  }
