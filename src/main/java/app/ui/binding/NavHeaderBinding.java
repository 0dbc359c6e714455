/*
 * Binds a navigation view's header children. bind casts the root, looks up six required children
 * by ID in order, and on success returns an object of final references to them. Unlike the other
 * view-binding classes here, it has no inflate or getRoot, so it is built only from a view that
 * already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;
import app.resources3.ResourceIds;

public final class NavHeaderBinding {

    /**
     * A root that isn't a NavigationView fails the cast before any lookup. Otherwise this throws
     * NullPointerException naming the first of nav_content_frame, nav_title, nav_subtitle,
     * button_container, premium_button or admin_dashboard_button not found.
     */
    public static NavHeaderBinding bind(View view) {
        NavigationView navigationView = (NavigationView) view;
        // resourceID is reassigned before each lookup. After a null result it still names the
        // failed ID, which is what the message below reports.
        int resourceID = ResourceIds.nav_content_frame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, resourceID);
        if (frameLayout != null) {
            resourceID = ResourceIds.nav_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, resourceID);
            if (textView != null) {
                resourceID = ResourceIds.nav_subtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, resourceID);
                if (textView2 != null) {
                    resourceID = ResourceIds.button_container;
                    LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(view, resourceID);
                    if (buttonContainer != null) {
                        resourceID = ResourceIds.premium_button;
                        Button premiumButton = (Button) ViewBindings.findChildViewById(view, resourceID);
                        if (premiumButton != null) {
                            resourceID = ResourceIds.admin_dashboard_button;
                            Button adminDashboardButton = (Button) ViewBindings.findChildViewById(view, resourceID);
                            if (adminDashboardButton != null) {
                                // The root is passed twice, as rootView and navigationView, so
                                // both fields hold the same object.
                                return new NavHeaderBinding(navigationView, navigationView, frameLayout, textView, textView2,
                                        buttonContainer, premiumButton, adminDashboardButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; IDs after it are not checked.
        String resourceName = view.getResources().getResourceName(resourceID);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private NavHeaderBinding(NavigationView view, NavigationView view2, FrameLayout frameLayout, TextView textView, TextView textView2,
            LinearLayout linearLayout, Button button, Button button2) {
        rootView = view;
        navigationView = view2;
        contentFrame = frameLayout;
        titleView = textView;
        subtitleView = textView2;
        buttonContainer = linearLayout;
        premiumButton = button;
        adminDashboardButton = button2;
    }

    /**
     * Private and without a getter, unlike navigationView, which exposes the same object.
     */
    private final NavigationView rootView;

    public final NavigationView navigationView;

    public final FrameLayout contentFrame;

    public final TextView subtitleView;

    public final TextView titleView;

    public final LinearLayout buttonContainer;

    public final Button premiumButton;

    public final Button adminDashboardButton;
}
