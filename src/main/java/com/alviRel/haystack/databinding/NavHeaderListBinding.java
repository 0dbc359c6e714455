/*
 * Abstract binding for the navigation header. It exposes the avatar, header container, name and
 * email texts and the title layout, plus a HeaderViewModel variable that the subclass turns into
 * text, image, visibility and click updates.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.navigationDrawer.HeaderViewModel;
import com.alviRel.haystack.widget.RoundedImageView;

public abstract class NavHeaderListBinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout titleLayout;
    protected HeaderViewModel mViewModel;

    protected NavHeaderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundedImageView avatar, LinearLayout titleLayout, RelativeLayout header,
            TextView name, TextView email) {
        // Parameter order differs from field order, and the subclass passes its views in this
        // parameter order, so a reorder here needs the same reorder in its super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.titleLayout = titleLayout;
        this.header = header;
        this.name = name;
        this.email = email;
    }

    /**
     * Binds an inflated nav_header_list view with the default component. The deprecated overload
     * performs the cast.
     */
    public static NavHeaderListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NavHeaderListBinding bind(@NonNull View view, @Nullable Object component) {
        return (NavHeaderListBinding)ViewDataBinding.bind(component, view, R.layout.nav_header_list);
    }

    public abstract void setViewModel(@Nullable HeaderViewModel viewModel);

}
