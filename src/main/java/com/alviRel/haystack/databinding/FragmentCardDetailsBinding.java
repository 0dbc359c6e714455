/*
 * Resolves the twenty-seven views that the card-details layout looks up by id, plus its root, into
 * final fields for the details screen. inflate inflates the layout and passes its root to bind,
 * and callers that already hold a root may call bind directly. bind checks each id in the order
 * written and stops at the first that yields null, throwing with that id's resource name, so an
 * instance exists only when every view was found. One field, rootContainer, is not looked up at
 * all; it is the root itself, cast to FrameLayout.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.ActionIconLayout;
import com.alviRel.haystack.widget.ObservableScrollView;
import com.alviRel.haystack.widget.RatioFrameLayout;
import com.alviRel.haystack.widget.ToolbarWrapper;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentCardDetailsBinding {
    /**
     * The same object as rootContainer, since both come from the one view passed to bind.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FloatingActionButton actionButton;
    @NonNull
    public final LinearLayout actionDetailsLayout;
    /**
     * A plain View, so no widget methods are available without a cast.
     */
    @NonNull
    public final View actionIconDividerBottom;
    @NonNull
    public final ActionIconLayout actionIconLayout;
    @NonNull
    public final ImageView avatarImageView;
    @NonNull
    public final TextView bylineTextView;
    @NonNull
    public final FrameLayout cardBar;
    /**
     * cardBarDividerBottom and cardBarDividerTop are both plain Views in adjacent constructor
     * slots, so the types give no check against swapping them.
     */
    @NonNull
    public final View cardBarDividerBottom;
    @NonNull
    public final View cardBarDividerTop;
    @NonNull
    public final LinearLayout cardCardLayout;
    @NonNull
    public final RatioFrameLayout coverFrame;
    @NonNull
    public final ImageView coverImageView;
    @NonNull
    public final CirclePageIndicator coverPageIndicator;
    @NonNull
    public final ViewPager coverPager;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final ViewSwitcher detailsSwitcher;
    /**
     * Typed as FrameLayout, not Button, so only FrameLayout and View methods are available on it.
     */
    @NonNull
    public final FrameLayout expandButton;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final TextView expandLabel;
    @NonNull
    public final LinearLayout itemInformationHeaderTextContainer;
    /**
     * Not looked up by id. bind fills it with the root cast to FrameLayout, so it refers to the
     * same view that getRootView returns.
     */
    @NonNull
    public final FrameLayout rootContainer;
    @NonNull
    public final LinearLayout scrollContent;
    @NonNull
    public final ObservableScrollView scrollView;
    @NonNull
    public final ImageView swipeIndicator;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ToolbarWrapper toolbarWrapper;
    @NonNull
    public final FrameLayout underCardLayout;
    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private FragmentCardDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull FloatingActionButton actionButton, @NonNull LinearLayout actionDetailsLayout,
            @NonNull View actionIconDividerBottom, @NonNull ActionIconLayout actionIconLayout,
            @NonNull ImageView avatarImageView, @NonNull TextView bylineTextView,
            @NonNull FrameLayout cardBar, @NonNull View cardBarDividerBottom,
            @NonNull View cardBarDividerTop, @NonNull LinearLayout cardCardLayout,
            @NonNull RatioFrameLayout coverFrame, @NonNull ImageView coverImageView,
            @NonNull CirclePageIndicator coverPageIndicator, @NonNull ViewPager coverPager,
            @NonNull LinearLayout detailsLayout, @NonNull ViewSwitcher detailsSwitcher,
            @NonNull FrameLayout expandButton, @NonNull ImageView expandIcon,
            @NonNull TextView expandLabel,
            @NonNull LinearLayout itemInformationHeaderTextContainer,
            @NonNull FrameLayout rootContainer, @NonNull LinearLayout scrollContent,
            @NonNull ObservableScrollView scrollView, @NonNull ImageView swipeIndicator,
            @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
            @NonNull ToolbarWrapper toolbarWrapper, @NonNull FrameLayout underCardLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionDetailsLayout = actionDetailsLayout;
        this.actionIconDividerBottom = actionIconDividerBottom;
        this.actionIconLayout = actionIconLayout;
        this.avatarImageView = avatarImageView;
        this.bylineTextView = bylineTextView;
        this.cardBar = cardBar;
        this.cardBarDividerBottom = cardBarDividerBottom;
        this.cardBarDividerTop = cardBarDividerTop;
        this.cardCardLayout = cardCardLayout;
        this.coverFrame = coverFrame;
        this.coverImageView = coverImageView;
        this.coverPageIndicator = coverPageIndicator;
        this.coverPager = coverPager;
        this.detailsLayout = detailsLayout;
        this.detailsSwitcher = detailsSwitcher;
        this.expandButton = expandButton;
        this.expandIcon = expandIcon;
        this.expandLabel = expandLabel;
        this.itemInformationHeaderTextContainer = itemInformationHeaderTextContainer;
        this.rootContainer = rootContainer;
        this.scrollContent = scrollContent;
        this.scrollView = scrollView;
        this.swipeIndicator = swipeIndicator;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
        this.toolbarWrapper = toolbarWrapper;
        this.underCardLayout = underCardLayout;
    }

    /**
     * Returns the FrameLayout root, which is identical to rootContainer; the accessor is named
     * getRootView.
     */
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * parent lends layout params during inflation; the root is attached only afterwards, and only
     * when attachToParent is true, in which case parent must be non-null because addView is called
     * on it.
     */
    @NonNull
    public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardDetailsBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break out of this labelled block leaves id at the
        // first view not found. For example, if both cover_pager and toolbar are missing, the
        // break at cover_pager skips everything after it and only that id is named.
        missingId: {
            id = R.id.action_button;
            FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.action_details_layout;
            LinearLayout actionDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionDetailsLayout == null) {
                break missingId;
            }

            id = R.id.action_icon_divider_bottom;
            View actionIconDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (actionIconDividerBottom == null) {
                break missingId;
            }

            id = R.id.action_icon_layout;
            ActionIconLayout actionIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionIconLayout == null) {
                break missingId;
            }

            id = R.id.avatar_image_view;
            ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = R.id.byline_text_view;
            TextView bylineTextView = ViewBindings.findChildViewById(rootView, id);
            if (bylineTextView == null) {
                break missingId;
            }

            id = R.id.card_bar;
            FrameLayout cardBar = ViewBindings.findChildViewById(rootView, id);
            if (cardBar == null) {
                break missingId;
            }

            id = R.id.card_bar_divider_bottom;
            View cardBarDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (cardBarDividerBottom == null) {
                break missingId;
            }

            id = R.id.card_bar_divider_top;
            View cardBarDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (cardBarDividerTop == null) {
                break missingId;
            }

            id = R.id.card_card_layout;
            LinearLayout cardCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardCardLayout == null) {
                break missingId;
            }

            id = R.id.cover_frame;
            RatioFrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
            if (coverFrame == null) {
                break missingId;
            }

            id = R.id.cover_image_view;
            ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.cover_page_indicator;
            CirclePageIndicator coverPageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (coverPageIndicator == null) {
                break missingId;
            }

            id = R.id.cover_pager;
            ViewPager coverPager = ViewBindings.findChildViewById(rootView, id);
            if (coverPager == null) {
                break missingId;
            }

            id = R.id.details_layout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.details_switcher;
            ViewSwitcher detailsSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (detailsSwitcher == null) {
                break missingId;
            }

            id = R.id.expand_button;
            FrameLayout expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.expand_icon;
            ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }

            id = R.id.expand_label;
            TextView expandLabel = ViewBindings.findChildViewById(rootView, id);
            if (expandLabel == null) {
                break missingId;
            }

            // The constant name must match the layout id exactly, including its camel-case
            // spelling, which differs from the snake-case ids around it.
            id = R.id.itemInformationHeaderTextContainer;
            LinearLayout itemInformationHeaderTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemInformationHeaderTextContainer == null) {
                break missingId;
            }

            // The root is cast here, partway through the lookups, so a root that is not a
            // FrameLayout throws ClassCastException at this point, before the later ids are
            // checked. In that case a missing scroll_content would never be reported, and no id is
            // set for this step.
            FrameLayout rootContainer = (FrameLayout) rootView;

            id = R.id.scroll_content;
            LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.swipe_indicator;
            ImageView swipeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (swipeIndicator == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_wrapper;
            ToolbarWrapper toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            id = R.id.under_card_layout;
            FrameLayout underCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (underCardLayout == null) {
                break missingId;
            }

            // The cast repeats the one made for rootContainer, so rootView and rootContainer end
            // up as the same object. The 28 view arguments must stay in constructor order; several
            // share a type, such as the three plain-View dividers and the FrameLayouts, so a swap
            // would still compile.
            return new FragmentCardDetailsBinding((FrameLayout) rootView, actionButton, actionDetailsLayout,
                    actionIconDividerBottom, actionIconLayout, avatarImageView, bylineTextView,
                    cardBar, cardBarDividerBottom, cardBarDividerTop, cardCardLayout, coverFrame,
                    coverImageView, coverPageIndicator, coverPager, detailsLayout, detailsSwitcher,
                    expandButton, expandIcon, expandLabel, itemInformationHeaderTextContainer,
                    rootContainer, scrollContent, scrollView, swipeIndicator,
                    titleTextView, toolbar, toolbarWrapper, underCardLayout);
        }
        // Reached only via a break; getResourceName turns the numeric id into its
        // package:type/entry name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which the @NonNull return type forbids.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
