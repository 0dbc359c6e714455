/*
 * A card view that inflates an editing layout and exposes controls for the avatar and cover.
 * Callers attach click listeners to the avatar and cover buttons and turn each edit icon on or
 * off. Every control is looked up once in onFinishInflate, so the setters work only after
 * inflation has finished.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alviRel.haystack.R;

/**
 * Card View for editing cards.
 */
public class EditBasicCardView extends BasicCardView {

    private ProgressBar avatarProgress;
    private ImageView avatarEditIcon;
    private View avatarButton;
    private ProgressBar coverProgress;
    private ImageView coverEditIcon;
    private View coverButton;

    public EditBasicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Attaches the editing card layout to this view as its parent.
        LayoutInflater.from(context).inflate(R.layout.widget_card_view_basic_edit, this);
    }

    @Override
    protected void onFinishInflate() {
        // Calls the base first so its own lookups run before this class's. The fields below are
        // assigned only here, so any setter called earlier would find them null.
        super.onFinishInflate();
        avatarButton = findViewById(R.id.card_avatar_button);
        avatarProgress = findViewById(R.id.card_avatar_progress);
        avatarEditIcon = findViewById(R.id.card_avatar_edit_icon);
        coverButton = findViewById(R.id.card_cover_button);
        coverProgress = findViewById(R.id.card_cover_progress);
        coverEditIcon = findViewById(R.id.card_cover_edit_icon);
    }

    /**
     * Sets whether the avatar edit icon is enabled.
     */
    public void setAvatarEditable(boolean enabled) {
        // Only the icon's enabled state changes, and clicks on the avatar button still reach its
        // listener.
        avatarEditIcon.setEnabled(enabled);
    }

    /**
     * OnClickListener to set on the Avatar image.
     */
    public void setAvatarOnClickListener(@Nullable View.OnClickListener listener) {
        // Passing null removes any listener from the avatar button.
        avatarButton.setOnClickListener(listener);
    }

    /**
     * Sets whether the cover edit icon is enabled.
     */
    public void setCoverEditable(boolean enabled) {
        // Like the avatar icon, this leaves the cover button's listener untouched.
        coverEditIcon.setEnabled(enabled);
    }

    /**
     * OnClickListener to set on the Cover image.
     */
    public void setCoverOnClickListener(@Nullable View.OnClickListener listener) {
        coverButton.setOnClickListener(listener);
    }

}
