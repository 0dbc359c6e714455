/*
 * Abstract binding for a selector row with a checkbox, a title and a subtitle and no data
 * variables. It only exposes those views as public fields and offers inflate factories.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public abstract class ListDetailSelectorDetailBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    protected ListDetailSelectorDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CheckBox checkbox, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Inflates with the default component. root supplies layout params and becomes the parent when
     * attachToRoot is true.
     */
    @NonNull
    public static ListDetailSelectorDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload with an explicit component; the shorter inflate delegates here.
     */
    @NonNull
    @Deprecated
    public static ListDetailSelectorDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListDetailSelectorDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_detail_selector_detail, root, attachToRoot, component);
    }
}
