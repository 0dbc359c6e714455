/*
 * Finds the input layout, text field and progress bar of the social editor's dialog holder inside
 * a given view and stores them in the holder's fields; unbind sets them back to null and may run
 * only once.
 */
package com.alviRel.haystack.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;

public class SocialEditor$DialogHolder_ViewBinding implements Unbinder {
    private SocialEditor.DialogHolder holder;

    public SocialEditor$DialogHolder_ViewBinding(SocialEditor.DialogHolder target, View view) {
        this.holder = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all three views.
        target.inputLayout = Utils.findRequiredViewAsType(view, R.id.inputLayout, "field 'inputLayout'", TextInputLayout.class);
        target.editText = Utils.findRequiredViewAsType(view, R.id.editText, "field 'editText'", EditText.class);
        target.progressIndicator = Utils.findRequiredViewAsType(view, R.id.progressIndicator, "field 'progressIndicator'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SocialEditor.DialogHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing holder before the fields means a repeated unbind hits the exception above
        // rather than running twice.
        holder = null;

        target.inputLayout = null;
        target.editText = null;
        target.progressIndicator = null;
    }
}
