/*
 * Abstract data-binding base holding a title text view and the protected title string that a
 * subclass's setTitle stores and its executeBindings reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    protected TitleBinding(Object bindingComponent, View view, int localFieldCount, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.titleView = textView;
    }

    public abstract void setTitle(String varString);

    protected String title;
    public final TextView titleView;
}
