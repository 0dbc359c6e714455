/*
 * Wraps the card_recycler layout. inflate turns the layout into a view tree and hands the root to
 * bind, which looks up the content container, the recycler list and the label under that root and
 * keeps them in final fields. The root must be a CardView, because bind casts it. Every child
 * lookup must succeed, or bind throws before any binding object exists. Callers then reach the
 * views through the public fields and getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class CardRecyclerBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView label;

    private CardRecyclerBinding(@NonNull CardView rootView, @NonNull LinearLayout content,
            @NonNull RecyclerView recyclerView, @NonNull TextView label) {
        this.rootView = rootView;
        this.content = content;
        this.recyclerView = recyclerView;
        this.label = label;
    }

    @NonNull
    public CardView getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards, so bind receives the layout's
        // own root in both cases; passing true for attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.card_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRecyclerBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = ResourceIds.card_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.card_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a CardView.
            return new CardRecyclerBinding((CardView) rootView, content, recyclerView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
