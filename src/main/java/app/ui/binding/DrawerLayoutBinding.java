/*
 * Binds the drawer layout by casting its root and handing the view found under nav_view to
 * NavHeaderBinding, so the header's own child lookups run as part of this bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class DrawerLayoutBinding {

    public static DrawerLayoutBinding bind(View view) {
        // The cast comes before the lookup, so a root of another type fails with
        // ClassCastException before any ID is checked.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int resourceID = ResourceIds.nav_view;
        View findChildViewById = ViewBindings.findChildViewById(view, resourceID);
        if (findChildViewById != null) {
            // The root and drawerLayout are the same object. A missing header child makes
            // NavHeaderBinding.bind throw its own exception naming that child.
            return new DrawerLayoutBinding(drawerLayout, drawerLayout, NavHeaderBinding.bind(findChildViewById));
        }
        String resourceName = view.getResources().getResourceName(resourceID);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DrawerLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent without attaching, so the root is returned standalone.
        return inflate(layoutInflater, null, false);
    }

    public static DrawerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.drawer_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private DrawerLayoutBinding(DrawerLayout view, DrawerLayout drawerLayout, NavHeaderBinding navHeaderBinding) {
        rootView = view;
        this.drawerLayout = drawerLayout;
        content = navHeaderBinding;
    }

    private final DrawerLayout rootView;

    public final DrawerLayout drawerLayout;

    public final NavHeaderBinding content;

    public DrawerLayout getRoot() {
        return rootView;
    }
}
