/*
 * Wraps an inflated action panel layout in typed references to its seven required child views.
 * inflate builds the layout without attaching it, adds it to a parent when asked, then hands the
 * root to bind. bind looks each child up by ID in a fixed order and fails on the first one it
 * can't find. The resulting object holds only final references and exposes the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class ActionPanelBinding {

    /**
     * Lookups run in the order action_layout, primary_button, action_title, secondary_button,
     * progress_bar, cancel_button, footer_text. i is overwritten before each one, so when a lookup
     * returns null, i still holds the ID that failed and the fall-through below can name it.
     */
    public static ActionPanelBinding bind(View view) {
        int i = ResourceIds.action_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ResourceIds.primary_button;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            if (button != null) {
                i = ResourceIds.action_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ResourceIds.secondary_button;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                    if (button2 != null) {
                        i = ResourceIds.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                        if (progressBar != null) {
                            i = ResourceIds.cancel_button;
                            Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                            if (button3 != null) {
                                i = ResourceIds.footer_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    // The root is cast only after every child is found, so a root
                                    // that isn't a LinearLayout throws ClassCastException rather
                                    // than the missing-view error.
                                    return new ActionPanelBinding((LinearLayout) view, linearLayout, button, textView, button2, progressBar, button3, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message carries that ID's resource
        // name. For example, when only the footer is absent, it names footer_text.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActionPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root. viewGroup gives layout params and
        // is added to only when attachToParent is true, which then requires it to be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.action_panel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ActionPanelBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Button button, TextView textView, Button button2, ProgressBar progressBar, Button button3, TextView textView2) {
        root = linearLayout;
        layout = linearLayout2;
        primaryButton = button;
        titleView = textView;
        secondaryButton = button2;
        this.progressBar = progressBar;
        cancelButton = button3;
        footerView = textView2;
    }

    public final Button cancelButton;
    public final TextView footerView;

    public final LinearLayout layout;
    private final LinearLayout root;
    public final ProgressBar progressBar;
    public final Button primaryButton;

    public final TextView titleView;
    public final Button secondaryButton;

    public LinearLayout getRoot() {
        return root;
    }
}
