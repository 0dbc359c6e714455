/*
 * Shows a card with avatar, cover, title, subtitle, an action menu and an optional overlay view,
 * all coloured from a ColorPalette. The constructor calls init, which inflates the layout, builds
 * the outline drawable and then calls findViews to cache the sub-views and the two placeholder
 * drawables. Theming and image loading both use those placeholders. bindCard feeds a card's titles
 * and palette into setTitles and applyTheme. Images load through Picasso into the cached image
 * views, and the outline is drawn only while setShowOutline(true) is in effect.
 */
package com.alviRel.haystack.widget;

import app.model.Card;
import app.model.CardDisplayName;
import app.model.ColorPalette;
import app.model.ValueReader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionMenuView;

import com.squareup.picasso.Picasso;

import app.resources3.AppResources;
import app.resources3.DimenRes;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

import app.util2.ClickHelper;

public class BasicCardView extends AbstractCardView {

    private ImageView avatarView;
    private ImageView coverView;

    private TextView titleView;
    private TextView subtitleView;

    private ActionMenuView menuView;
    /**
     * Subtracted from the card radius so the outline's corners sit just inside the card's corners.
     * With a radius of 8 the outline gets 6; with a radius of 1, Math.max clamps it to 0.
     */
    private final int defaultInset = 2;

    /**
     * Null until setCardOverlay is called, so getCardOverlay returns null before that.
     */
    private View overlay;
    private FrameLayout container;

    private View divider;

    /**
     * Created in init and kept in step by setRadius. It is only drawn once setShowOutline(true)
     * makes it the container's foreground.
     */
    private GradientDrawable outlineDrawable;

    /**
     * Captured in findViews from the layout's own image drawables. They are shown by Picasso while
     * a load runs and are tinted by applyTheme.
     */
    private Drawable avatarPlaceholder;
    private Drawable coverPlaceholder;

    public BasicCardView(Context context) {
        super(context);
        init(context);
    }

    public BasicCardView(Context context, AttributeSet att) {
        super(context, att);
        init(context);
    }

    /**
     * Initializes sub-views
     */
    protected void findViews() {

        // Runs from init right after inflation, so every id must exist in the inflated layout.
        // EditableCardView overrides this and calls it from its own init.
        container = findViewById(ResourceIds.card_container);

        avatarView = findViewById(ResourceIds.card_avatar);
        coverView = findViewById(ResourceIds.card_cover);

        titleView = findViewById(ResourceIds.card_title);
        subtitleView = findViewById(ResourceIds.card_subtitle);

        divider = findViewById(ResourceIds.card_detail_divider);

        menuView = findViewById(ResourceIds.card_options);

        // Read once, here, while the image views still hold the layout's drawables. A later
        // Picasso load replaces what the view shows, but not these saved references.
        avatarPlaceholder = avatarView.getDrawable();
        coverPlaceholder = coverView.getDrawable();
    }

    public void bindCard(Card card) {
        if (card != null) {
            // The subtitle is the role and organization joined by CardDisplayName. A null card
            // clears both texts and falls back to the default palette.
            setTitles(card.getMainTitle(),
                    CardDisplayName.joinRoleAndOrganization(card.getRole(), card.getOrganization()));
            applyTheme(card.getColorPalette());
        } else {
            setTitles(null, null);
            applyTheme(null);
        }
    }

    public void applyTheme(ColorPalette theme) {
        // A null theme means the default palette, so every colour below always has a source.
        ColorPalette normalTheme = theme == null ? ColorPalette.Companion.getDefault() : theme;

        setCardBackgroundColor(normalTheme.getCardBarBackgroundColor());
        avatarView.setBackgroundColor(normalTheme.getAvatarBackgroundColor());
        coverView.setBackgroundColor(normalTheme.getCoverBackgroundColor());

            // mutate() gives each placeholder its own drawable state, so the MULTIPLY tint does
            // not spread to other users of the same drawable resource.
            avatarPlaceholder.mutate().setColorFilter(normalTheme.getDividerColor(), PorterDuff.Mode.MULTIPLY);
        coverPlaceholder.mutate().setColorFilter(normalTheme.getDividerColor(), PorterDuff.Mode.MULTIPLY);
        divider.setBackgroundColor(normalTheme.getDividerColor());
        titleView.setTextColor(normalTheme.getTextGroup1Color());
        subtitleView.setTextColor(normalTheme.getTextGroup2Color());

        // Tints every menu item's icon, and the second loop tints each ImageView child the menu
        // view holds at this moment. A menu set later through setMenuResource stays untinted until
        // applyTheme runs again.
        for (int i = 0; i < menuView.getMenu().size(); i++) {
            Drawable icon = menuView.getMenu().getItem(i).getIcon();
            ClickHelper.tintDrawable(icon, normalTheme.getCardBarIconColor());
        }
        for (int j = 0; j < menuView.getChildCount(); j++) {
            View menuItem = menuView.getChildAt(j);
            if (menuItem instanceof ImageView)
                ClickHelper.tintImageView((ImageView) menuItem, normalTheme.getCardBarIconColor(), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Called during construction to inflate the layout and set up the views
     */
    protected void init(Context context) {
        // Inflates into this view, then sets up the outline's corner radius and stroke before
        // findViews caches the children.
        LayoutInflater.from(context).inflate(LayoutIds.basic_card_layout, this);
        outlineDrawable = new GradientDrawable();
        int strokeWidth = context.getResources().getDimensionPixelSize(DimenRes.card_border_width);
        // Uses the radius the card has during construction. For example, a radius of 10 gives
        // outline corners of 8.
        outlineDrawable.setCornerRadius(Math.max(0, getRadius() - defaultInset));
        outlineDrawable.setStroke(strokeWidth, context.getResources().getColor(AppResources.cardOutlineColor));
        findViews();
    }

    @Override
    public ImageView getAvatarImageView() {
        return avatarView;
    }

    @Override
    public View getCardOverlay() {
        return overlay;
    }

    @Override
    public ImageView getCoverImageView() {
        return coverView;
    }

    @Override
    public TextView getSubtitleTextView() {
        return subtitleView;
    }

    @Override
    public TextView getTitleTextView() {
        return titleView;
    }

    public void setTitles(String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // The subtitle is hidden with GONE when it is null or empty, so it takes no space, and
        // shown otherwise.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE: VISIBLE);
    }

    @Override
    public void setAvatar(String avatarUrl) {
        // Skipped in the layout editor's edit mode. Otherwise Picasso shows the placeholder, then
        // fits and centre-crops the image into the avatar view.
        if (isInEditMode())
            return;

        // 1. Load the image
        Picasso.with(getContext())
                .load(avatarUrl)
                .placeholder(avatarPlaceholder)
                .fit()
                .centerCrop()
                .into(avatarView);
    }

    @Override
    public void setCardOverlay(View overlay) {
        // The previous overlay is removed before the new one is added, so the container holds at
        // most one. Passing null just removes the current overlay.
        if(this.overlay != null)
            container.removeView(this.overlay);
        this.overlay = overlay;
        if(this.overlay != null)
            container.addView(this.overlay);
    }

    @Override
    public void setCover(String coverUrl) {
        // Skipped in edit mode like setAvatar. The cover is fitted to the view without a centre
        // crop.
        if (isInEditMode())
            return;

        // 1. Load the image
        Picasso.with(getContext())
                .load(coverUrl)
                .placeholder(coverPlaceholder)
                .fit()
                .into(coverView);
    }

    @Override
    public void setMenuResource(int menuId) {
        final Menu menu = menuView.getMenu();
        // Cleared first so that repeated calls replace the menu instead of appending to it.
        menu.clear();
        new SupportMenuInflater(getContext()).inflate(menuId, menu);
    }

    @Override
    public void setOnMenuOptionClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        menuView.setOnMenuItemClickListener(listener);
    }

    @Override
    public void setRadius(float radius) {
        super.setRadius(radius);
        // Applies the same inset and zero clamp as init, so the outline follows radius changes.
        outlineDrawable.setCornerRadius(Math.max(0, radius - defaultInset));
    }

    public void setShowOutline(boolean show) {
        // The outline is drawn as the container's foreground, so it appears above the container's
        // children.
        if(show)
            container.setForeground(outlineDrawable);
        else
            container.setForeground(null);
    }
}
