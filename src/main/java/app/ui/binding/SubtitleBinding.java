/*
 * Abstract data-binding base for the subtitle layout. It keeps the layout, the subtitle text view
 * and a protected title field, which the setSubtitle implementation stores into and
 * executeBindings reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources3.LayoutIds;

public abstract class SubtitleBinding extends ViewDataBinding {

    protected SubtitleBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout linearLayout, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.layout = linearLayout;
        this.subtitleView = textView;
    }

    public static SubtitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubtitleBinding bind(View view, Object bindingComponent) {
        // Resolves the binding through the library for the subtitle_item layout and casts it to
        // this type.
        return (SubtitleBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.subtitle_item);
    }

    public abstract void setSubtitle(String varString);

    public final LinearLayout layout;
    public final TextView subtitleView;
    protected String title;
}
