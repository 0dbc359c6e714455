/*
 * Declares the abstract binding for the minor info layout, exposing its one text view and an info
 * text string that concrete subclasses push into that view via setInfoText.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutInfoMinorBinding extends ViewDataBinding {
    public final TextView infoTextView;

    protected String infoText;

    protected LayoutInfoMinorBinding(Object bindingComponent, View root, int localFieldCount, TextView infoTextView) {
        super(bindingComponent, root, localFieldCount);
        this.infoTextView = infoTextView;
    }

    public abstract void setInfoText(String infoText);
}
