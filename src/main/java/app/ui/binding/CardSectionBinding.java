/*
 * View binding for a card section layout whose root is a CardView holding a header view and an
 * included footer layout. inflate inflates without attaching, adds the view to the parent only
 * when asked, and then calls bind. bind looks up the required children and throws, naming the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

@SuppressWarnings("all")
public final class CardSectionBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final View header;

    @NonNull
    public final ItemCardBinding footer;

    private CardSectionBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull View header, @NonNull ItemCardBinding footer) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.header = header;
        this.footer = footer;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with false keeps the parent's layout params without
        // attaching; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.card_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSectionBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below.
        int id;
        missingId: {
            // Throws ClassCastException before any lookup if the root is not a CardView.
            CardView cardView = (CardView) rootView;

            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The footer field keeps the ItemCardBinding built over the found view, not the raw
            // view.
            ItemCardBinding footerBinding = ItemCardBinding.bind(footer);

            return new CardSectionBinding(cardView, cardView, header, footerBinding);
        }
        // id still holds the lookup that failed; with no footer it is ResourceIds.footer, so the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
