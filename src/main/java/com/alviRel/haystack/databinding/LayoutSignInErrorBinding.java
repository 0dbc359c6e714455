/*
 * Abstract binding for the sign-in error layout. It exposes the container and text views plus a
 * single message variable that the subclass applies to both.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public abstract class LayoutSignInErrorBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView text;
    /**
     * Latest message passed to setMessage. Null is allowed, and the subclass turns null into the
     * flag it passes for the container.
     */
    protected String mMessage;

    protected LayoutSignInErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.text = text;
    }

    /**
     * Binds an already inflated view using the default component. The deprecated overload performs
     * the cast for layout_sign_in_error.
     */
    public static LayoutSignInErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSignInErrorBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutSignInErrorBinding)ViewDataBinding.bind(component, view, R.layout.layout_sign_in_error);
    }

    public abstract void setMessage(@Nullable String Message);

}
