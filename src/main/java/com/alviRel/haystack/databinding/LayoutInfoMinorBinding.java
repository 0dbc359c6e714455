package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the text view that setInfoText fills. infoText is a plain field with no observers.
 */
public abstract class LayoutInfoMinorBinding extends ViewDataBinding {
    public final TextView infoTextView;

    protected String infoText;

    protected LayoutInfoMinorBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.infoTextView = textView;
    }

    public abstract void setInfoText(String infoText);
}
