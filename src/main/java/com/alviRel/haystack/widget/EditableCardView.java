/*
 * Extends the basic card with edit controls for the avatar and the cover, each having a click
 * target, a progress bar and an edit icon. The init override inflates the editable layout in place
 * of the basic one and calls findViews. The findViews override first finds the base card's views
 * and then the edit views, so the editable layout must carry both sets of ids. Click listeners
 * attach to the container views, and the editable setters only enable or disable the edit icons.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public class EditableCardView extends BasicCardView {

    private View coverClickTarget;
    private View avatarClickTarget;

    private ProgressBar coverProgress;
    private ProgressBar avatarProgress;

    private ImageView coverEditView;
    private ImageView avatarEditView;

    public EditableCardView(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        // Called first so the inherited fields and placeholders are filled from this layout before
        // the edit views are looked up.
        super.findViews();
        avatarClickTarget = findViewById(ResourceIds.edit_avatar_view_container);
        avatarProgress = findViewById(ResourceIds.edit_avatar_view_progress);
        avatarEditView = findViewById(ResourceIds.edit_avatar_view);
        coverClickTarget = findViewById(ResourceIds.edit_cover_view_container);
        coverProgress = findViewById(ResourceIds.edit_cover_view_progress);
        coverEditView = findViewById(ResourceIds.edit_cover_view);
    }

    @Override
    protected void init(Context context) {
        // Unlike the base init, this inflates the editable layout and builds no outline drawable
        // before findViews runs.
        LayoutInflater.from(context).inflate(LayoutIds.editable_card_layout, this);
        findViews();
    }

    public void setAvatarEditable(boolean editable) {
        avatarEditView.setEnabled(editable);
    }

    public void setAvatarOnClickListener(OnClickListener listener) {
        avatarClickTarget.setOnClickListener(listener);
    }

    public void setCoverEditable(boolean editable) {
        coverEditView.setEnabled(editable);
    }

    public void setCoverOnClickListener(OnClickListener listener) {
        coverClickTarget.setOnClickListener(listener);
    }
}
