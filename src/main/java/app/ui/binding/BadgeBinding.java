/*
 * Abstract data-binding base for the badge layout, holding its text view and the title and visible
 * values that a concrete binding reads when it applies updates; the static bind methods build one
 * from an existing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources3.LayoutIds;

public abstract class BadgeBinding extends ViewDataBinding {

    protected BadgeBinding(Object bindingComponent, View view, int localFieldCount, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.badgeView = textView;
    }

    public static BadgeBinding bind(View view) {
        // Delegates to the two-argument form with the library's default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BadgeBinding bind(View view, Object bindingComponent) {
        return (BadgeBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.badge_item);
    }

    public abstract void setTitle(String varString);

    public final TextView badgeView;
    protected String title;
    protected Boolean visible;
}
