/*
 * Declares the data-binding contract for the clickable_button layout: a nullable click listener
 * that subclasses push into their views, and static bind helpers that let the data-binding
 * framework supply the concrete implementation for a root view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources3.LayoutIds;

public abstract class ClickableButtonBinding extends ViewDataBinding {

    protected @Nullable View.OnClickListener clickListener;

    protected ClickableButtonBinding(Object aBindingComponent, View aRoot, int aLocalFieldCount) {
        super(aBindingComponent, aRoot, aLocalFieldCount);
    }

    @NonNull public static ClickableButtonBinding bind(@NonNull View aView) {
        return bindWithComponent(aView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ClickableButtonBinding bindWithComponent(@NonNull View aView, @Nullable Object aFactory) {
        // Delegates to the framework, which looks up the binding registered for the
        // clickable_button layout and binds aView to it.
        return (ClickableButtonBinding) ViewDataBinding.bind(aFactory, aView, LayoutIds.clickable_button);
    }

    public abstract void setClickListener(@Nullable View.OnClickListener aOnClickListener);
}
