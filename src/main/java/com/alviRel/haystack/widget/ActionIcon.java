/*
 * A frame-based icon that hands any click listener to both itself and its inner button, so a tap
 * on either reaches the same handler.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.Button;

/**
 * An action icon for the Action Icon Layout
 */
public class ActionIcon extends RatioFrameLayout {

    public static int defaultWidth;
    public static int defaultHeight;

    protected Button button;

    protected ActionIcon() {
        super(null, null);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        button.setOnClickListener(listener);
    }

}
