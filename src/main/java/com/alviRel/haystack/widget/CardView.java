package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;

import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ColorPalette;

/**
 * Base card view.
 */
public abstract class CardView extends androidx.cardview.widget.CardView implements
        ColorPalette.Palettable {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreventCornerOverlap(false);
    }

    public abstract void bindCard(Card card);

    public abstract ImageView getAvatarImageView();

    public abstract View getCardOverlay();

    public abstract ImageView getCoverImageView();

    public abstract TextView getSubtitleTextView();

    public abstract TextView getTitleTextView();

    public abstract void setAvatar(@Nullable String profilePictureUrl);

    /**
     * Sets an overlay on the card. Only one card overlay can be set at a time.
     */
    public abstract void setCardOverlay(@Nullable View overlay);

    public abstract void setCover(@Nullable String coverUrl);

    /**
     * Sets the resource id for the menu shown by the card.
     */
    public abstract void setMenuResource(@MenuRes int id);

    public abstract void setOnMenuOptionClickListener(ActionMenuView.OnMenuItemClickListener listener);
}
