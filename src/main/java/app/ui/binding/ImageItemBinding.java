/*
 * Abstract base holding an image row's check box, rounded image and title text view, fixed at
 * construction and exposed as final fields; it declares no bindable variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.widget.RoundedImageView;

public abstract class ImageItemBinding extends ViewDataBinding {

    protected ImageItemBinding(Object bindingComponent, View view, int localFieldCount, CheckBox checkBox, RoundedImageView roundedImageView, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.checkBox = checkBox;
        this.imageView = roundedImageView;
        this.titleView = textView;
    }

    public final CheckBox checkBox;
    public final RoundedImageView imageView;
    public final TextView titleView;
}
