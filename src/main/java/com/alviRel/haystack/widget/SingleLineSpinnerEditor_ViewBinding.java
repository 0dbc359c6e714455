/*
 * Binds the spinner view of a single-line spinner editor on top of the views its parent binding
 * already handles, and on unbind clears that reference before the parent clears its own.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class SingleLineSpinnerEditor_ViewBinding extends SingleLineEditor_ViewBinding {
    private SingleLineSpinnerEditor editor;

    public SingleLineSpinnerEditor_ViewBinding(SingleLineSpinnerEditor target, View view) {
        super(target, view);

        editor = target;

        target.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        SingleLineSpinnerEditor target = editor;
        // A second unbind call fails here because the first one set editor to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        editor = null;

        target.spinner = null;

        super.unbind();
    }
}
