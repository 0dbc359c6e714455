/*
 * Binds nine view fields of a NotificationContentViewHolder to child views found under one layout
 * root, and later clears them. The constructor fills every field at once; unbind releases them and
 * may run only once per binding object.
 */
package com.alviRel.haystack.ui.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class NotificationContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder; it becomes null after unbinding, which marks this
     * binding as spent.
     */
    private NotificationContentViewHolder target;

    public NotificationContentViewHolder_ViewBinding(NotificationContentViewHolder target, View source) {
        this.target = target;

        // Throws if source lacks this id or the view is not the given class; the quoted string
        // names the field in that error.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", ViewGroup.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image_view, "field 'headerImage'", ImageView.class);
        // Fetched as a plain View, so only its presence is checked, not its type.
        target.headerDismissButton = Utils.findRequiredView(source, R.id.header_dismiss_button, "field 'headerDismissButton'");
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
        target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image_view, "field 'toolbarImage'", ImageView.class);
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
        target.bodyImage = Utils.findRequiredViewAsType(source, R.id.body_image, "field 'bodyImage'", ImageView.class);
        target.bodyMessage = Utils.findRequiredViewAsType(source, R.id.body_message, "field 'bodyMessage'", TextView.class);
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        NotificationContentViewHolder target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLayout = null;
        target.headerImage = null;
        target.headerDismissButton = null;
        target.toolbarLayout = null;
        target.toolbarImage = null;
        target.toolbarText = null;
        target.bodyImage = null;
        target.bodyMessage = null;
        target.buttonLayout = null;
    }
}
