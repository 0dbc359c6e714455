/*
 * Declares the data-binding type for the base_screen layout. Callers inflate it through the static
 * methods, then pass it a ProviderOptionsViewModel and a ProviderSelectionListener through the two
 * abstract setters, which a generated subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import reauthenticate.ProviderOptionsViewModel;
import reauthenticate.ProviderSelectionListener;
import app.resources3.LayoutIds;

  public abstract class BaseScreenBinding extends ViewDataBinding {
    protected ProviderOptionsViewModel primaryViewModel;

    protected ProviderSelectionListener secondaryViewModel;

    protected BaseScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
      super(_bindingComponent, _root, _localFieldCount);
    }

    public static BaseScreenBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseScreenBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
      // The cast throws ClassCastException if base_screen does not map to a BaseScreenBinding
      // subclass. When attachToRoot is true, the inflated root is also added to root.
      return (BaseScreenBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.base_screen, root, attachToRoot, component);
    }

    public abstract void setSecondaryViewModel(ProviderSelectionListener secondaryViewModel);

    public abstract void setPrimaryViewModel(ProviderOptionsViewModel PrimaryViewModel);
  }
