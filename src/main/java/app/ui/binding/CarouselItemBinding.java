/*
 * View binding for a carousel item whose root is a MaskableFrameLayout with one required image
 * child. inflate inflates the layout detached, adds it to the parent only when asked, and hands it
 * to bind, which casts the root and finds the image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

import com.google.android.material.carousel.MaskableFrameLayout;

@SuppressWarnings("all")
public final class CarouselItemBinding {
    @NonNull
    private final MaskableFrameLayout rootView;

    @NonNull
    public final MaskableFrameLayout container;

    @NonNull
    public final ImageView image;

    private CarouselItemBinding(@NonNull MaskableFrameLayout rootView,
            @NonNull MaskableFrameLayout container, @NonNull ImageView image) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
    }

    @NonNull
    public MaskableFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false applies its layout params without attaching; a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutIds.carousel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselItemBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below.
        int id;
        missingId: {
            // The root itself is the container, so rootView and container end up as the same
            // object.
            MaskableFrameLayout container = (MaskableFrameLayout) rootView;

            id = ResourceIds.carousel_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new CarouselItemBinding(container, container, image);
        }
        // Only reached when the image lookup came back null, so id is ResourceIds.carousel_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
