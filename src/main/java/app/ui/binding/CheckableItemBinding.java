/*
 * Abstract base holding a checkable row's check box, title and subtitle views; it declares no
 * bindable variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {

    protected CheckableItemBinding(Object bindingComponent, View view, int localFieldCount, CheckBox checkBox, TextView textView, TextView textView2) {
        super(bindingComponent, view, localFieldCount);
        this.checkBox = checkBox;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public final CheckBox checkBox;
    public final TextView subtitleView;
    public final TextView titleView;
}
