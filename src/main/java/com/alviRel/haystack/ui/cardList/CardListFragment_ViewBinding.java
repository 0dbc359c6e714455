/*
 * Connects CardListFragment's view fields to views looked up by id under a source view, and makes
 * taps on the floating scan button call target.scan(). The constructor does every lookup and
 * attaches the listener, and unbind() undoes both. The two fields, target and scanButtonView, are
 * set during construction and cleared by unbind(). unbind() works once per instance and throws on
 * any later call.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.ListHeader;
import com.alviRel.haystack.widget.StackLayout;

public class CardListFragment_ViewBinding implements Unbinder {
  private CardListFragment target;

  /**
   * Kept so that unbind() can detach the click listener from this same view.
   */
  private View scanButtonView;

  public CardListFragment_ViewBinding(final CardListFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The quoted string names the field in that error, and a failure partway leaves the
    // fields set before it in place.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'headerLayout'", ListHeader.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CardListCollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_layout, "field 'recyclerViewLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stackLayout = Utils.findRequiredViewAsType(source, R.id.stack_layout, "field 'stackLayout'", StackLayout.class);
    // These lookups are untyped, so the target fields receive a plain View.
    target.cardsLoadingLayout = Utils.findRequiredView(source, R.id.list_loading_state, "field 'cardsLoadingLayout'");
    target.cardsNoCardsLayout = Utils.findRequiredView(source, R.id.list_no_cards_state, "field 'cardsNoCardsLayout'");
    target.cardsNoCardsToolbar = Utils.findRequiredViewAsType(source, R.id.list_no_card_toolbar, "field 'cardsNoCardsToolbar'", Toolbar.class);
    target.scanCardPromptText = Utils.findRequiredViewAsType(source, R.id.scan_card_prompt_text, "field 'scanCardPromptText'", TextView.class);
    // No field holds this view; it exists only to carry the click handler, so the message names
    // the method instead of a field.
    scanButtonView = Utils.findRequiredView(source, R.id.BCLAFloatingScanButton, "method 'scan'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap runs scan() once.
    scanButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override
  public void unbind() {
    CardListFragment target = this.target;
    // target is copied and then nulled before any field is cleared, so a second unbind() meets
    // null here and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.headerLayout = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewLayout = null;
    target.recyclerView = null;
    target.stackLayout = null;
    target.cardsLoadingLayout = null;
    target.cardsNoCardsLayout = null;
    target.cardsNoCardsToolbar = null;
    target.scanCardPromptText = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, which
    // the view would otherwise keep alive.
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
