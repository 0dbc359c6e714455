/*
 * Abstract data binding for the sign-in layout, exposing the included confirmed-input binding and
 * the view model slot that subclasses fill in. Both inflate overloads go through the data binding
 * library's inflateInternal with the sign_in layout; the first supplies the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources3.LayoutIds;
import app.changepassword.SignInViewModel;

public abstract class SignInBindingBase extends ViewDataBinding {
  @NonNull
  public final AbstractLoginBinding confirmedInputBinding;

  /**
   * Written only through setViewModel in the implementing class, and it may be null.
   */
  protected SignInViewModel mViewModel;

  protected SignInBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractLoginBinding confirmedInputBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmedInputBinding = confirmedInputBinding;
  }

  public abstract void setViewModel(@Nullable SignInViewModel viewModel);

  @NonNull
  public static SignInBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignInBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast, so the sign_in layout must produce a SignInBindingBase subclass.
    return (SignInBindingBase)androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.sign_in, root, attachToRoot, component);
  }
}
