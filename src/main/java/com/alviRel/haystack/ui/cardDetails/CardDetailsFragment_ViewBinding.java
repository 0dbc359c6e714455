/*
 * Wires CardDetailsFragment to its inflated layout. The constructor looks up each required view in
 * source, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners that call avatarClicked, share and toggleDetailsExpanded. unbind reverses this:
 * it nulls every field the constructor set and detaches the three listeners. A binding is built
 * once and may be unbound only once; a second unbind throws.
 */
package com.alviRel.haystack.ui.cardDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.ObservableScrollView;
import com.alviRel.haystack.widget.ToolbarWrapper;
import com.viewpagerindicator.CirclePageIndicator;

public class CardDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CardDetailsFragment target;
    /**
     * These three views got click listeners and are kept only so unbind can remove them; the
     * expand button has no target field, so this is its only reference.
     */
    private View avatarImageClickView;
    private View actionButtonClickView;
    private View expandButtonClickView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes Utils throw, and
     * the quoted description names the field or method in that error.
     */
    public CardDetailsFragment_ViewBinding(final CardDetailsFragment target, View source) {
        this.target = target;
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.toolbarWrappper = (ToolbarWrapper)Utils.findRequiredViewAsType(source, R.id.toolbar_wrapper, "field 'toolbarWrappper'", ToolbarWrapper.class);
        target.toolbar = (Toolbar)Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = (ObservableScrollView)Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
        target.scrollContent = (ViewGroup)Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ViewGroup.class);
        target.coverFrame = Utils.findRequiredView(source, R.id.coverRatioFrameLayout, "field 'coverFrame'");
        target.coverImageView = (ImageView)Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImageView'", ImageView.class);
        target.coverPager = (ViewPager)Utils.findRequiredViewAsType(source, R.id.cover_pager, "field 'coverPager'", ViewPager.class);
        target.coverPageIndicator = (CirclePageIndicator)Utils.findRequiredViewAsType(source, R.id.cover_page_indicator, "field 'coverPageIndicator'", CirclePageIndicator.class);
        target.swipeIndicator = Utils.findRequiredView(source, R.id.swipe_indicator, "field 'swipeIndicator'");
        // One view backs both a field and a click method. It is found once as a plain View, cast
        // for the field, then given the listener, and the description names both uses.
        View view = Utils.findRequiredView(source, R.id.avatar_image, "field 'avatarImageView' and method 'avatarClicked'");
        target.avatarImageView = (ImageView)Utils.castView(view, R.id.avatar_image, "field 'avatarImageView'", ImageView.class);
        this.avatarImageClickView = view;
        // DebouncingOnClickListener ignores further taps until the current click has been handled,
        // so a rapid double tap does not call avatarClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.avatarClicked();
            }
        });
        target.cardBar = Utils.findRequiredView(source, R.id.ItemInformationCardBar, "field 'cardBar'");
        target.titleTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.bylineTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.byline, "field 'bylineTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'share'");
        target.actionButton = (FloatingActionButton)Utils.castView(view, R.id.action_button, "field 'actionButton'", FloatingActionButton.class);
        this.actionButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.share();
            }
        });
        target.detailsSwitcher = (ViewSwitcher)Utils.findRequiredViewAsType(source, R.id.details_switcher, "field 'detailsSwitcher'", ViewSwitcher.class);
        target.detailsLayout = (ViewGroup)Utils.findRequiredViewAsType(source, R.id.detailsLayout, "field 'detailsLayout'", ViewGroup.class);
        target.actionIconLayout = (ViewGroup)Utils.findRequiredViewAsType(source, R.id.action_icons_layout, "field 'actionIconLayout'", ViewGroup.class);
        target.actionDetailsLayout = (ViewGroup)Utils.findRequiredViewAsType(source, R.id.action_details_layout, "field 'actionDetailsLayout'", ViewGroup.class);
        target.expandIcon = (ImageView)Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandIcon'", ImageView.class);
        target.expandLabel = (TextView)Utils.findRequiredViewAsType(source, R.id.expand_label, "field 'expandLabel'", TextView.class);
        target.underCardGroup = (ViewGroup)Utils.findRequiredViewAsType(source, R.id.under_card_layout, "field 'underCardGroup'", ViewGroup.class);
        target.cardGroup = (ViewGroup)Utils.findRequiredViewAsType(source, R.id.card_card_layout, "field 'cardGroup'", ViewGroup.class);
        // The expand button is bound only for its click method, so it has no cast and no target
        // field.
        view = Utils.findRequiredView(source, R.id.expand_button, "method 'toggleDetailsExpanded'");
        this.expandButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleDetailsExpanded();
            }
        });
        // listFilteringNull drops null entries, but all three lookups are required. So dividers
        // holds the top and bottom card-bar dividers and then the action-icon bottom divider, in
        // that order.
        target.dividers = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.card_bar_divider_top, "field 'dividers'")
                , Utils.findRequiredView(source, R.id.card_bar_divider_bottom, "field 'dividers'")
                , Utils.findRequiredView(source, R.id.action_icon_divider_bottom, "field 'dividers'"));
    }

    /**
     * Clears this.target before anything else so that any later call fails fast, then nulls each
     * view field so the fragment lets go of the view tree.
     */
    @Override
    public void unbind() {
        CardDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.rootLayout = null;
        target.toolbarWrappper = null;
        target.toolbar = null;
        target.scrollView = null;
        target.scrollContent = null;
        target.coverFrame = null;
        target.coverImageView = null;
        target.coverPager = null;
        target.coverPageIndicator = null;
        target.swipeIndicator = null;
        target.avatarImageView = null;
        target.cardBar = null;
        target.titleTextView = null;
        target.bylineTextView = null;
        target.actionButton = null;
        target.detailsSwitcher = null;
        target.detailsLayout = null;
        target.actionIconLayout = null;
        target.actionDetailsLayout = null;
        target.expandIcon = null;
        target.expandLabel = null;
        target.underCardGroup = null;
        target.cardGroup = null;
        target.dividers = null;

        // The anonymous listeners capture target, so leaving them attached would keep the fragment
        // reachable from its views.
        avatarImageClickView.setOnClickListener(null);
        this.avatarImageClickView = null;
        actionButtonClickView.setOnClickListener(null);
        this.actionButtonClickView = null;
        expandButtonClickView.setOnClickListener(null);
        this.expandButtonClickView = null;
    }
}
