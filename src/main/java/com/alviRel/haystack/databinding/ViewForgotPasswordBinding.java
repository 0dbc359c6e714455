/*
 * Abstract data binding for the view_forgot_password layout with one variable, a click listener,
 * which the generated implementation applies to its views.
 */
package com.alviRel.haystack.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public abstract  class ViewForgotPasswordBinding extends ViewDataBinding {

    /**
     * Set through setClickListener; the implementation attaches it to the layout's button during
     * executeBindings.
     */
    protected View.OnClickListener clickListener;

    protected ViewForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super( _bindingComponent, _root, _localFieldCount);
    }
    public abstract void setClickListener(View.OnClickListener ClickListener);

        @Deprecated
        public static ViewForgotPasswordBinding bind(View view, Object bindingComponent) {
            // ViewDataBinding.bind creates the binding registered for this layout id, and the
            // result is cast to this abstract type.
            return (ViewForgotPasswordBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_forgot_password);
        }
        public static ViewForgotPasswordBinding bind(View view) {
            // Uses the app-wide default binding component.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
}
