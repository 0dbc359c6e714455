/*
 * Shows a compact card with an avatar, a title, a subtitle and an action menu, but no cover and no
 * overlay. The constructor inflates the layout. The sub-views and the avatar placeholder are
 * cached only in onFinishInflate, so the other methods depend on that having run. bindCard passes
 * a card's titles and palette to setTitles and applyTheme, and a null card or palette falls back
 * to empty titles and the default palette. The cover and overlay methods do nothing, and their
 * getters return null.
 */
package com.alviRel.haystack.widget;

import app.model.Card;
import app.model.CardDisplayName;
import app.model.ColorPalette;
import app.model.ValueReader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionMenuView;

import com.squareup.picasso.Picasso;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

import app.util2.ClickHelper;

/**
 * <p>A {@link AbstractCardView} that doesn't go all out with
 * bells and whistles. Simpler design; no cover image; doesn't support
 * a card overlay.</p>
 *
 */
public class MiniCardView extends AbstractCardView {

    private ImageView avatarView;

    private TextView titleView;
    private TextView subtitleView;

    private ActionMenuView menuView;

    /**
     * Taken from the avatar view in onFinishInflate before any load, then used as the Picasso
     * placeholder and tinted by applyTheme.
     */
    Drawable avatarPlaceholder;

    public MiniCardView(Context context, AttributeSet att) {
        super(context, att);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        final LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout as children of this view. The child lookups happen later, in
        // onFinishInflate.
        inflater.inflate(LayoutIds.minicardview_layout, this);
    }

    public void bindCard(Card card) {
        if (card != null) {
            setTitles(card.getMainTitle(),
                    CardDisplayName.joinRoleAndOrganization(card.getRole(), card.getOrganization()));
            applyTheme(card.getColorPalette());
        } else {
            setTitles(null, null);
            applyTheme(null);
        }
    }

    public void applyTheme(ColorPalette theme) {
        // A null theme falls back to the default palette. Only the avatar is themed here, since
        // there is no cover or divider.
        ColorPalette normalTheme = theme == null ? ColorPalette.Companion.getDefault() : theme;

        setCardBackgroundColor(normalTheme.getCardBarBackgroundColor());

        titleView.setTextColor(normalTheme.getTextGroup1Color());
        subtitleView.setTextColor(normalTheme.getTextGroup2Color());

        avatarView.setBackgroundColor(normalTheme.getAvatarBackgroundColor());

        // mutate() gives this placeholder its own state, so the MULTIPLY tint does not reach other
        // users of the same drawable.
        avatarPlaceholder.mutate().setColorFilter(normalTheme.getDividerColor(), PorterDuff.Mode.MULTIPLY);

        // Tints every menu item's icon, then each ImageView child currently in the menu view. A
        // menu set later stays untinted until applyTheme runs again.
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

    @Override
    public ImageView getAvatarImageView() {
        return avatarView;
    }

    /**
     * There is no overlay, so this always returns null and callers must handle it.
     */
    @Override
    public View getCardOverlay() { return null; }

    @Override
    public ImageView getCoverImageView() {
        // There is no cover view, so this is always null.
        return null;
    }

    @Override
    public TextView getSubtitleTextView() {
        return subtitleView;
    }

    @Override
    public TextView getTitleTextView() {
        return titleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every field except the placeholder is filled only here. Calling the setters or
        // applyTheme before this runs would use null views.
        avatarView = findViewById(ResourceIds.card_avatar);

        titleView = findViewById(ResourceIds.card_title);
        subtitleView = findViewById(ResourceIds.card_subtitle);

        menuView = findViewById(ResourceIds.card_options);

        avatarPlaceholder = avatarView.getDrawable();
    }

    @Override
    public void setAvatar(String avatarUrl) {
        // 1. Load the image
        Picasso.with(getContext())
                .load(avatarUrl)
                .placeholder(avatarPlaceholder)
                .fit()
                .into(avatarView);
    }

    @Override
    public void setCardOverlay(View overlay) {

    }

    @Override
    public void setCover(String coverUrl) {

    }

    @Override
    public void setMenuResource(int menuId) {
        final SupportMenuInflater menuInflater = new SupportMenuInflater(getContext());
        final Menu menu = menuView.getMenu();
        // Cleared first, so a new menu resource replaces the old items instead of adding to them.
        menu.clear();
        menuInflater.inflate(menuId, menu);
    }

    @Override
    public void setOnMenuOptionClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        menuView.setOnMenuItemClickListener(listener);
    }

    public void setTitles(String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // The subtitle is hidden with GONE when null or empty, so the title can use the freed
        // space.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }
}
