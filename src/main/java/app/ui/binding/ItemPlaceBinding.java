/*
 * Gives typed access to the four required child views of the item_place layout, whose root is a
 * card. inflate builds the view tree and passes it to bind. bind looks up each child by id in turn
 * and either returns a binding with every field non-null or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ItemPlaceBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView labelText;

    /**
     * Only bind calls this private constructor, and only after each view has been found.
     */
    private ItemPlaceBinding(@NonNull CardView rootView, @NonNull ImageView coverImage,
                             @NonNull View dividerView, @NonNull Button actionButton,
                             @NonNull TextView labelText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, then adds the root itself only when asked;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.item_place, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlaceBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        missingId: {
            // coverImage is looked up by ResourceIds.icon_image, the same id ItemIntegrationBinding uses
            // for iconImage. The field name does not change which view is bound.
            id = ResourceIds.icon_image;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.divider_view;
            // No cast is applied, so a view of any type under divider_view is accepted.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root cast to CardView happens last, so a root of another type throws
            // ClassCastException only after all four lookups succeed.
            return new ItemPlaceBinding((CardView) rootView, coverImage, dividerView, actionButton,
                    labelText);
        }
        // id still holds the id of the lookup that broke out, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
