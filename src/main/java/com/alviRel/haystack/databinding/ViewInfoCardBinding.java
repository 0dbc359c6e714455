/*
 * Abstract data binding for the view_info_card layout that exposes its info button ImageView and
 * title TextView as public fields; both inflate overloads go through inflateInternal, which builds
 * the layout and returns its generated implementation.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public abstract  class ViewInfoCardBinding extends ViewDataBinding {
    public final ImageView infoButton;
    public final TextView title;

    /**
     * The two views come from the array built by the implementation's mapBindings call.
     */
    protected ViewInfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView infoButton, TextView title) {
        super( _bindingComponent, _root, _localFieldCount);
        this.infoButton = infoButton;
        this.title = title;
    }

        @Deprecated
        public static ViewInfoCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
            return (ViewInfoCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_info_card, root, attachToRoot, bindingComponent);
        }
        public static ViewInfoCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            // Uses the app-wide default binding component.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
}
