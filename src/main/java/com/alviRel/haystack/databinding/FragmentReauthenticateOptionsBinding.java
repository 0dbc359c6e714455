/*
 * Abstract data-binding class for the re-authentication options layout, carrying a view-model
 * variable and a provider-selection listener variable whose setters a subclass implements; the
 * static inflate methods create it through the data-binding framework.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import reauthenticate.ProviderOptionsViewModel;
import reauthenticate.ProviderSelectionListener;

public abstract class FragmentReauthenticateOptionsBinding extends ViewDataBinding {
    /**
     * Both bound variables are kept for the subclass to read when binding, and either may be null.
     */
    protected ProviderOptionsViewModel mViewModel;

    protected ProviderSelectionListener mProviderSelectedListener;

    protected FragmentReauthenticateOptionsBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentReauthenticateOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReauthenticateOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes fragment_reauthenticate_options is a data-binding layout that maps to
        // this class.
        return (FragmentReauthenticateOptionsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_reauthenticate_options, root, attachToRoot, component);
    }

    public abstract void setProviderSelectedListener(@Nullable ProviderSelectionListener listener);

    public abstract void setViewModel(@Nullable ProviderOptionsViewModel viewModel);
}
