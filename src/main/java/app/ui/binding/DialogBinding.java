/*
 * Abstract data-binding base for the dialog layout. It exposes the included login binding and the
 * ChangeEmailViewModel that the subclass pushes into views. Both inflate overloads end in
 * inflateInternal with LayoutIds.dialog, and the three-argument form uses the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.changeemail.ChangeEmailViewModel;
import app.resources3.LayoutIds;

@SuppressWarnings("all")
public abstract class DialogBinding extends ViewDataBinding {

    public final AbstractLoginBinding infoLayout;

    protected ChangeEmailViewModel viewModel;

    protected DialogBinding(Object component, View view, int found, AbstractLoginBinding infoLayout) {
        super(component, view, found);
        this.infoLayout = infoLayout;
    }

    public abstract void setViewModel(ChangeEmailViewModel view);

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout resolves to a DialogBinding subclass; any other binding type
        // throws ClassCastException.
        return (DialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog, root, attachToRoot,
                component);
    }
}
