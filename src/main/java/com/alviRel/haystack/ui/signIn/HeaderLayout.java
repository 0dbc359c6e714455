/*
 * A custom header view that inflates a rounded-avatar layout into itself and offers setters for
 * its title, subtitle, avatar image and edit badge. The constructor reads the HeaderLayout
 * styleable attributes and applies only those that are set, so unset attributes keep the inflated
 * defaults. The avatar is filled from a drawable, by URL through Picasso, or through ViewBindings
 * with a fallback drawable. The static helpers take the header as their first argument and hand
 * off to the instance setters or the avatar view.
 */
package com.alviRel.haystack.ui.signIn;

import app.ui.ViewBindings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import resources.StyleableIds;

import app.ui.binding.RoundedAvatarBinding;

public class HeaderLayout extends FrameLayout {

    private final RoundedAvatarBinding binding;

    public HeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = RoundedAvatarBinding.inflate(LayoutInflater.from(context), this);

        // Attributes resolve against defStyleAttr with no default style resource; the array is
        // recycled at the end of the constructor, after every read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.HeaderLayout, defStyleAttr, 0);

        CharSequence title = typedArray.getText(StyleableIds.HeaderLayout_title);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        CharSequence subtitle = typedArray.getText(StyleableIds.HeaderLayout_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            setSubtitle(subtitle);
        }
        Drawable avatar = typedArray.getDrawable(StyleableIds.HeaderLayout_avatar);
        if (avatar != null) {
            setAvatarDrawable(avatar);
        }

        // The edit badge stays hidden unless editEnabled is set to true, because the default
        // passed here is false.
        setEditEnabled(typedArray.getBoolean(StyleableIds.HeaderLayout_editEnabled, false));

        typedArray.recycle();
    }

    /**
     * Picasso sizes the request to the avatar view and crops it to fill, shows placeholderResId
     * until the image arrives, and skips the fade-in.
     */
    public void loadImage(String downloadUrl, int placeholderResId) {
        Picasso.with(getContext())
            .load(downloadUrl)
            .fit()
            .centerCrop()
            .noFade()
            .placeholder(placeholderResId)
            .into(binding.avatarImage);
    }

    public ImageView getImageView() {
        return binding.avatarImage;
    }

    public void setAvatarDrawable(Drawable drawable) {
        binding.avatarImage.setImageDrawable(drawable);
    }

    public void setEditEnabled(boolean enabled) {
        binding.badgeImage.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling keeps the badge visible but dims it to 30% opacity; the other child views are
        // left as they are.
        binding.badgeImage.setAlpha(enabled ? 1f : 0.3f);
    }

    public void setSubtitle(CharSequence subtitle) {
        binding.subtitleText.setText(subtitle);
        // A null or empty subtitle makes the text view GONE, so it takes no space instead of
        // leaving a blank line.
        binding.subtitleText.setVisibility(subtitle != null && subtitle.length() != 0
            ? VISIBLE
            : GONE);
    }

    public void setTitle(CharSequence title) {
        binding.nameText.setText(title);
    }

    public static void loadAvatarFor(HeaderLayout header, String downloadUrl, Drawable defaultDrawable) {
        ViewBindings.loadImageWithPlaceholder(header.binding.avatarImage, downloadUrl, defaultDrawable);
    }

    public static void setSubtitleFor(HeaderLayout header, CharSequence subtitle) {
        header.setSubtitle(subtitle);
    }

    public static void setTitleFor(HeaderLayout header, CharSequence title) {
        header.setTitle(title);
    }
}
