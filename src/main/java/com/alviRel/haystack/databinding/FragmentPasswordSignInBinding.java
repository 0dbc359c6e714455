/*
 * Abstract data-binding class for the password sign-in layout: it exposes the layout's views and
 * the two bound variables, and inflates the layout through the data-binding framework, leaving
 * setViewModel and the actual binding to a subclass.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public abstract class FragmentPasswordSignInBinding extends ViewDataBinding {

    public abstract void setViewModel(@Nullable reauthenticate.PasswordEntryViewModel viewModel);


    /**
     * The included forgot-password layout's binding, fixed by the constructor.
     */
    public final com.alviRel.haystack.databinding.ViewForgotPasswordBinding viewForgotPassword;
    public final com.alviRel.haystack.ui.signIn.HeaderLayout headerLayout;
    public final ProgressBar progressBar;

    /**
     * Button label read while binding; when it is null, the subclass falls back to a default
     * sign-in string.
     */
    protected String mButtonText;

    protected reauthenticate.PasswordEntryViewModel mViewModel;

    protected FragmentPasswordSignInBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.alviRel.haystack.databinding.ViewForgotPasswordBinding viewForgotPassword
        , com.alviRel.haystack.ui.signIn.HeaderLayout headerLayout
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewForgotPassword = viewForgotPassword;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
    }

    @NonNull
    public static FragmentPasswordSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPasswordSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes fragment_password_sign_in is a data-binding layout that maps to this
        // class.
        return (FragmentPasswordSignInBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_password_sign_in, root, attachToRoot, component);
    }
}
