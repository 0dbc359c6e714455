/*
 * Wraps the views of the item_integration layout, a card root with nine required child views, so
 * callers reach them through typed fields instead of repeated lookups. inflate builds the view
 * tree and hands it to bind. bind finds each child by id in a fixed order and either returns a
 * binding whose fields are all non-null or throws, naming the first id it could not find. Fields
 * are final, so a built binding never points at other views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alviRel.haystack.widget.RoundedImageView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the item_integration layout.
 */
public final class ItemIntegrationBinding {

    /**
     * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast
     * to CardView there.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final Button actionButton;


    /**
     * Private, so bind is the only way to build an instance, and every view has already passed its
     * null check by then.
     */
    private ItemIntegrationBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
                             @NonNull RoundedImageView avatarImage, @NonNull TextView titleText,
                             @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
                             @NonNull TextView subtitleText, @NonNull TextView priceText,
                             @NonNull RelativeLayout footerLayout, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.container = container;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIntegrationBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets the layout parameters be resolved
        // against parent while this method controls attachment; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(LayoutIds.item_integration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIntegrationBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        // id is reassigned before every lookup, so after a break it still holds the id that
        // failed; for example, if title_text is absent, the block stops after container and
        // avatar_image succeed and the message names title_text.
        missingId: {
            id = ResourceIds.container;
            // findChildViewById searches the children of rootView, not rootView itself; a view
            // found under the id but of another type fails the cast with ClassCastException
            // instead of reaching the message below.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.avatar_image;
            RoundedImageView avatarImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.badge_image;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.price_text;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.footer_layout;
            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // rootView is cast to CardView only here, so a root of another type throws
            // ClassCastException after all nine lookups have passed.
            return new ItemIntegrationBinding((CardView) rootView, container, avatarImage, titleText,
                    iconImage, badgeImage, subtitleText, priceText, footerLayout,
                    actionButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
