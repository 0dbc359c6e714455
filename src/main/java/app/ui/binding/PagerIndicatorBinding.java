/*
 * Binds the pager layout: a FrameLayout root holding a ViewPager and a circle page indicator.
 * inflate builds the layout without attaching it, adds it to the given parent when asked, then
 * calls bind. bind finds page_indicator and then view_pager, and throws naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class PagerIndicatorBinding {

    public static PagerIndicatorBinding bind(View view) {
        // i carries the current ID through both lookups so the failure branch can report it.
        int i = ResourceIds.page_indicator;
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(view, i);
        if (circlePageIndicator != null) {
            i = ResourceIds.view_pager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, i);
            if (viewPager != null) {
                // The FrameLayout cast runs last, so a wrong root type surfaces as
                // ClassCastException only after both children are found.
                return new PagerIndicatorBinding((FrameLayout) view, circlePageIndicator, viewPager);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PagerIndicatorBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so no layout params are generated from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static PagerIndicatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.pager_indicator, viewGroup, false);
        // Adding requires a non-null viewGroup when attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private PagerIndicatorBinding(FrameLayout frameLayout, CirclePageIndicator circlePageIndicator, ViewPager viewPager) {
        rootView = frameLayout;
        indicator = circlePageIndicator;
        pager = viewPager;
    }

    private final FrameLayout rootView;

    public final CirclePageIndicator indicator;

    public final ViewPager pager;

    public FrameLayout getRoot() {
        return rootView;
    }
}
