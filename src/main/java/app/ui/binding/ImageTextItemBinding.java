/*
 * Abstract data-binding base that holds an image view and a title view, which subclasses such as
 * CardItemBinding pass in from their mapped slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("all")
public abstract class ImageTextItemBinding extends ViewDataBinding {

    public final ImageView image;

    public final TextView title;

    protected ImageTextItemBinding(Object component, View root, int found, ImageView image, TextView title) {
        super(component, root, found);
        this.image = image;
        this.title = title;
    }

}
