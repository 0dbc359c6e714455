/*
 * Binds the card-list screen layout, whose root is a CoordinatorLayout, to fifteen typed child
 * fields: the floating button, headers, toolbars, the recycler list with its refresh and
 * empty-state views, and a stack area. inflate creates the tree detached and optionally attaches
 * it before calling bind. bind looks up each child in a fixed order and either constructs the
 * binding with all of them or throws on the first missing id. The instance only holds view
 * references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.ui.cardList.CardListCollapsingToolbarLayout;
import com.alviRel.haystack.ui.cardList.UnTouchableSwipeRefreshLayout;
import com.alviRel.haystack.widget.ListHeader;
import com.alviRel.haystack.widget.StackLayout;

public final class CardListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListHeader listHeader;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * is always present.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout stackContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final StackLayout stackLayout;

  @NonNull
  public final UnTouchableSwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final CardListCollapsingToolbarLayout collapsingToolbar;

  private CardListBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ListHeader listHeader, @NonNull Space spacer, @NonNull LinearLayout contentLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout stackContainer,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout emptyStateLayout,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout listContainer,
      @NonNull TextView emptyText, @NonNull StackLayout stackLayout,
      @NonNull UnTouchableSwipeRefreshLayout refreshLayout, @NonNull Toolbar secondaryToolbar,
      @NonNull CardListCollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.listHeader = listHeader;
    this.spacer = spacer;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.stackContainer = stackContainer;
    this.toolbar = toolbar;
    this.emptyStateLayout = emptyStateLayout;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.emptyText = emptyText;
    this.stackLayout = stackLayout;
    this.refreshLayout = refreshLayout;
    this.secondaryToolbar = secondaryToolbar;
    this.collapsingToolbar = collapsingToolbar;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  /**
   * Returns exactly the same CoordinatorLayout as getRootView, so either accessor can be used.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so root is the inflated tree, not the parent. When
    // attachToParent is true it is added afterwards, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup first stores its id in id, and a null result breaks out to the
    // code after the block. There that id is turned into a resource name for the exception.
    // Reaching the return means every lookup succeeded.
    missingId: {
      id = ResourceIds.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.list_header;
      ListHeader listHeader = (ListHeader) ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = ResourceIds.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself is taken as the coordinator layout. No id lookup is made, so this step
      // cannot break out, and a root of another type throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.stack_container;
      FrameLayout stackContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stackContainer == null) {
        break missingId;
      }

      // This toolbar is found by card_list_toolbar. secondaryToolbar below is found by the
      // separate toolbar id, so the two fields follow two different ids.
      id = ResourceIds.card_list_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.empty_state_layout;
      RelativeLayout emptyStateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.list_container;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.stack_layout;
      StackLayout stackLayout = (StackLayout) ViewBindings.findChildViewById(rootView, id);
      if (stackLayout == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      // The cast is to the layout's own refresh layout type. A view with this id but of any other
      // class makes bind fail with ClassCastException rather than with the missing-view exception.
      UnTouchableSwipeRefreshLayout refreshLayout = (UnTouchableSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar secondaryToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = ResourceIds.collapsing_toolbar;
      CardListCollapsingToolbarLayout collapsingToolbar = (CardListCollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root is passed twice in effect: once as the private root and once, already cast, as
      // coordinatorLayout.
      return new CardListBinding((CoordinatorLayout) rootView, fab, listHeader, spacer, contentLayout,
          coordinatorLayout, stackContainer, toolbar, emptyStateLayout, recyclerView, listContainer,
          emptyText, stackLayout, refreshLayout, secondaryToolbar, collapsingToolbar);
    }
    // Example: if the layout has every view up to recycler_view but no list_container, id still
    // holds list_container when the break happens, so the message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
