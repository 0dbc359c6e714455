/*
 * Gives typed access to the three required child views of the item_summary layout, whose root is a
 * LinearLayout. inflate creates the view tree and hands it to bind. bind looks up each child by id
 * and either returns a binding with all fields set or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alviRel.haystack.widget.BasicCardView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * Wrapper for Binding
 */
public final class ItemSummaryBinding {

    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BasicCardView mainCard;

    @NonNull
    public final CardView secondaryCard;

    @NonNull
    public final View separatorView;

    private ItemSummaryBinding(@NonNull LinearLayout rootLayout, @NonNull BasicCardView mainCard,
                               @NonNull CardView secondaryCard, @NonNull View separatorView) {
        this.rootLayout = rootLayout;
        this.mainCard = mainCard;
        this.secondaryCard = secondaryCard;
        this.separatorView = separatorView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand after inflation, so attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(LayoutIds.item_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when its view is missing
        int id;
        missingId: {
            id = ResourceIds.main_card;
            // The lookup searches the children of rootView; a view of another class under
            // main_card throws ClassCastException at this cast rather than the missing-view error.
            BasicCardView mainCard = (BasicCardView) ViewBindings.findChildViewById(rootView, id);
            if (mainCard == null) {
                break missingId;
            }

            id = ResourceIds.secondary_card;
            CardView secondaryCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            id = ResourceIds.separator_view;
            // separatorView keeps the plain View type, so any view under separator_view passes.
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            return new ItemSummaryBinding((LinearLayout) rootView, mainCard, secondaryCard,
                    separatorView);
        }
        // Reached only through a break, with id holding the lookup that failed; for example,
        // secondary_card when mainCard was found but secondaryCard was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
