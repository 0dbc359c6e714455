/*
 * Binds the activity's pager and page indicator fields to views found under the given root view,
 * and reads the page margin in pixels from resources. unbind clears the view fields, and it works
 * only once per binding.
 */
package com.alviRel.haystack.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.viewpagerindicator.PageIndicator;

public class FullscreenImagePagerActivity_ViewBinding implements Unbinder {

    private FullscreenImagePagerActivity activity;

    public FullscreenImagePagerActivity_ViewBinding(FullscreenImagePagerActivity activity, View view) {
        this.activity = activity;

        // The description string names the target field in the error raised when the required view
        // is absent or of another type.
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.fullscreen_pager, "field 'viewPager'", ViewPager.class);
        activity.pageIndicator = Utils.findRequiredViewAsType(view, R.id.page_indicator, "field 'pageIndicator'", PageIndicator.class);
        // getDimensionPixelSize rounds the dimension to whole pixels. unbind leaves this primitive
        // field as it is.
        activity.pageMargin = view.getContext().getResources().getDimensionPixelSize(R.dimen.FullscreenImagePagerPageMargin);
    }

    @Override
    public void unbind() {
        FullscreenImagePagerActivity activity = this.activity;
        // A null reference means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.viewPager = null;
        activity.pageIndicator = null;
    }
}
