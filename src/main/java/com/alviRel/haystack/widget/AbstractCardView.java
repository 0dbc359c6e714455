/*
 * Declares the contract for a card view: each subclass supplies its avatar, cover, title, subtitle
 * and overlay views and accepts image URLs, an overlay view, a menu resource and a menu click
 * listener. Both constructors call setPreventCornerOverlap(false), so CardView adds no inner
 * padding to keep content clear of its rounded corners and content may be drawn under them.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.cardview.widget.CardView;

public abstract class AbstractCardView extends CardView {

    public AbstractCardView(Context context) {
        super(context);
        setPreventCornerOverlap(false);
    }

    public AbstractCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreventCornerOverlap(false);
    }

    public abstract ImageView getAvatarImageView();

    public abstract View getCardOverlay();

    public abstract ImageView getCoverImageView();

    public abstract TextView getSubtitleTextView();

    public abstract TextView getTitleTextView();

    public abstract void setAvatar(String avatarUrl);

    public abstract void setCardOverlay(View view);

    public abstract void setCover(String imageUrl);

    public abstract void setMenuResource(int menuResId);

    public abstract void setOnMenuOptionClickListener(ActionMenuView.OnMenuItemClickListener listener);
}
