/*
 * View binding for a layout whose root is itself an ImageButton, so bind looks up no children. A
 * null root throws NullPointerException naming rootView, and any other view type fails the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public final class ImageButtonBinding {
    @NonNull
    private final ImageButton rootView;

    private ImageButtonBinding(@NonNull ImageButton rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ImageButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ImageButtonBinding((ImageButton) rootView);
    }
}
