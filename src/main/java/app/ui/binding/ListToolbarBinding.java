/*
 * Binds the list_toolbar layout, a RelativeLayout root holding a ListView and a Toolbar. Only the
 * three-argument inflate exists here. It inflates detached, attaches if asked and hands the root
 * to bind. bind checks the list first and the toolbar second, and throws naming whichever is
 * missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class ListToolbarBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView list;

    @NonNull
    public final Toolbar toolbar;

    private ListToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.list = list;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.list_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListToolbarBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            // The list is found under the platform id android.R.id.list rather than an app id, so
            // the layout must declare it as @android:id/list.
            id = android.R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a RelativeLayout; any other root type
            // throws ClassCastException.
            return new ListToolbarBinding((RelativeLayout) rootView, list, toolbar);
        }
        // Reached only through a break, so id holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
