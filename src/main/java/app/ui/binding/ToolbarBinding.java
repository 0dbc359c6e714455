/*
 * Binds the toolbar panel: a LinearLayout root with a button, a title text view and a Toolbar.
 * inflate builds the layout unattached, adds it to the parent when asked, and returns bind's
 * result. bind looks up toolbar_button, toolbar_title and toolbar in that order and throws naming
 * the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class ToolbarBinding {

    public static ToolbarBinding bind(View view) {
        // i is updated before each lookup so that, on failure, it holds the missing ID for the
        // message.
        int i = ResourceIds.toolbar_button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = ResourceIds.toolbar_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ResourceIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                if (toolbar != null) {
                    // The LinearLayout cast runs after all three lookups succeed; a different root
                    // type throws ClassCastException here.
                    return new ToolbarBinding((LinearLayout) view, button, textView, toolbar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarBinding inflate(LayoutInflater layoutInflater) {
        // Null parent and no attaching, so the caller must add the root itself.
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.toolbar_panel, viewGroup, false);
        // A true attachToParent with a null viewGroup throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ToolbarBinding(LinearLayout linearLayout, Button button, TextView textView, Toolbar toolbar) {
        rootView = linearLayout;
        this.button = button;
        titleView = textView;
        this.toolbar = toolbar;
    }

    public final Button button;
    private final LinearLayout rootView;

    public final TextView titleView;

    public final Toolbar toolbar;

    public LinearLayout getRoot() {
        // Returns the inflated root, the view the caller places in a hierarchy.
        return rootView;
    }
}
