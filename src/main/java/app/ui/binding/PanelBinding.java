/*
 * Abstract data-binding base for the panel layout that holds a MergeAccountsViewModel and a
 * ProviderSelectionListener for a subclass to push into views. Both setters are abstract. Both
 * inflate overloads end in inflateInternal with LayoutIds.panel, and the shorter one uses the
 * default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.changeemail.MergeAccountsViewModel;
import app.resources3.LayoutIds;
import reauthenticate.ProviderSelectionListener;

@SuppressWarnings("all")
public abstract class PanelBinding extends ViewDataBinding {

    protected ProviderSelectionListener callbacks;

    protected MergeAccountsViewModel viewModel;

    protected PanelBinding(Object component, View view, int found) {
        super(component, view, found);
    }

    public abstract void setViewModel(MergeAccountsViewModel view);

    public abstract void setCallbacks(ProviderSelectionListener view);

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the panel layout resolves to a PanelBinding subclass such as
        // ScrollFormBinding; otherwise it throws ClassCastException.
        return (PanelBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.panel, root, attachToRoot,
                component);
    }
}
