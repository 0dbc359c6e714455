/*
 * Connects a social editor to its row view. It stores the icon, label, value, menu and
 * locked-indicator views, sends clicks on the whole row to the editor's clicked method, and
 * resolves the normal and locked icon colours from the view's context. unbind drops the view
 * references and the click listener, and may be called only once.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class SocialEditor_ViewBinding implements Unbinder {
    private SocialEditor editor;
    private View rootView;

    public SocialEditor_ViewBinding(SocialEditor target, View view) {
        this.editor = target;

        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.labelTextView = Utils.findRequiredViewAsType(view, R.id.label, "field 'labelTextView'", TextView.class);
        target.valueTextView = Utils.findRequiredViewAsType(view, R.id.value, "field 'valueTextView'", TextView.class);
        target.menu = Utils.findRequiredViewAsType(view, R.id.menu, "field 'menu'", ActionMenuView.class);
        // This lookup uses findRequiredView instead of the typed variant, so lockedIndicator is
        // kept as a plain View with no type check.
        target.lockedIndicator = Utils.findRequiredView(view, R.id.lockedLabel, "field 'lockedIndicator'");

        // The row view is kept so unbind can detach the listener later; the debouncing listener
        // filters out rapid repeated taps.
        rootView = view;
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked();
            }
        });

        // The colours are read once, when binding, and stored as ints, so they reflect the context
        // at that moment only.
        Context context = view.getContext();
        target.iconColor = ContextCompat.getColor(context, R.color.editIcon);
        target.lockedIconColor = ContextCompat.getColor(context, R.color.editIconLocked);
    }

    @Override
    public void unbind() {
        SocialEditor target = editor;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        editor = null;

        target.icon = null;
        target.labelTextView = null;
        target.valueTextView = null;
        target.menu = null;
        target.lockedIndicator = null;

        // The listener captures target, so removing it keeps the view from holding on to the
        // editor after unbind.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
