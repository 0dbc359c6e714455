/*
 * An AutoCompleteTextView subclass that still shows its suggestion dropdown but, through an empty
 * replaceText override, never writes the chosen suggestion into the field.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ActionAutoCompleteTextView extends
        AutoCompleteTextView {

    public ActionAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // Picking a suggestion leaves the typed text unchanged.
    }
}
