/*
 * Abstract binding for a screen with a toolbar and a FrameLayout container. It holds one
 * ToolbarViewModel variable that a subclass applies through setViewModel.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.ui.ToolbarViewModel;

public abstract class ToolbarFragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Latest view model passed to setViewModel; it may be null.
     */
    protected ToolbarViewModel mViewModel;

    protected ToolbarFragmentContainerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

}
