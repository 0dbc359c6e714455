/*
 * Abstract binding for the previously-signed-in message layout. It holds the text view plus the
 * nullable message and previouslySignedIn values, which the subclass turns into view updates.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

/**
 * Binding with one text view and two variables, message and previouslySignedIn.
 */
public abstract class LayoutSignInPreviouslyMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;
    protected String mMessage;
    /**
     * Boxed so it can be null; the subclass unboxes null as false.
     */
    protected Boolean mPreviouslySignedIn;

    protected LayoutSignInPreviouslyMessageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    /**
     * Binds an existing view with the default component. The deprecated overload does the cast for
     * layout_sign_in_previously_message.
     */
    public static LayoutSignInPreviouslyMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSignInPreviouslyMessageBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (LayoutSignInPreviouslyMessageBinding)ViewDataBinding.bind(component, view, R.layout.layout_sign_in_previously_message);
    }

    public abstract void setMessage(@Nullable String Message);

    public abstract void setPreviouslySignedIn(@Nullable Boolean PreviouslySignedIn);

}
