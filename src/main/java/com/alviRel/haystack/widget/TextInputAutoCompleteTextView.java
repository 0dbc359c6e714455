/*
 * An auto-complete field that, when the editor info carries no hint, fills it with the hint of the
 * nearest TextInputLayout ancestor so the input method still gets one.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // With no connection, outAttrs is returned as the superclass left it.
        if (inputConnection != null) {
            if (outAttrs.hintText == null) {
                // If we don't have a hint and an ancestor is a TextInputLayout, use its hint for the
                // EditorInfo.
                ViewParent viewParent = getParent();
                // Climbs the parent chain until the first TextInputLayout, or the first parent
                // that is not a View, such as the view root.
                while (viewParent instanceof View) {
                    if (viewParent instanceof TextInputLayout) {
                        final TextInputLayout textInputLayout = (TextInputLayout) viewParent;
                        outAttrs.hintText = textInputLayout.getHint();
                        break;
                    }
                    viewParent = viewParent.getParent();
                }
            }
        }
        return inputConnection;
    }
}
