/*
 * Binds the card-list layout, whose root is a CoordinatorLayout, and exposes fourteen child views,
 * including the toolbars, recycler list, loading and empty-state containers, and the floating scan
 * button. inflate produces the hierarchy, and bind resolves each child by id in a fixed order,
 * throwing on the first absent one, so the holder's fields are never null. Views of the app's own
 * widget classes, such as ListHeader, StackLayout and the swipe-refresh and collapsing-toolbar
 * layouts, are typed by assignment, so the layout's elements must be of those classes.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.cardList.CardListCollapsingToolbarLayout;
import com.alviRel.haystack.ui.cardList.UnTouchableSwipeRefreshLayout;
import com.alviRel.haystack.widget.ListHeader;
import com.alviRel.haystack.widget.StackLayout;

/**
 * Immutable holder: each public field is assigned once in the constructor and refers to a view
 * inside the hierarchy that getRoot returns.
 */
public final class FragmentCardListBinding {
  private final CoordinatorLayout rootView;

  public final ListHeader appBarLayout;

  public final Space center;

  public final LinearLayout centeredContent;

  public final FrameLayout listLoadingState;

  public final Toolbar listNoCardToolbar;

  public final RelativeLayout listNoCardsState;

  /**
   * Same object as rootView, so the root can be reached through a field as well as through
   * getRoot.
   */
  public final CoordinatorLayout rootCoordinator;

  public final RecyclerView recyclerView;

  public final FrameLayout recyclerViewLayout;

  public final TextView scanCardPromptText;

  public final FloatingActionButton scanButton;

  public final StackLayout stackLayout;

  public final UnTouchableSwipeRefreshLayout swipeRefreshLayout;

  public final Toolbar toolbar;

  public final CardListCollapsingToolbarLayout toolbarLayout;

  /**
   * Only bind calls this, after every lookup has succeeded; the argument order puts scanButton
   * second, ahead of the fields in their declared order.
   */
  private FragmentCardListBinding(CoordinatorLayout rootView,
      FloatingActionButton scanButton, ListHeader appBarLayout,
      Space center, LinearLayout centeredContent,
      CoordinatorLayout rootCoordinator, FrameLayout listLoadingState,
      Toolbar listNoCardToolbar, RelativeLayout listNoCardsState,
      RecyclerView recyclerView, FrameLayout recyclerViewLayout,
      TextView scanCardPromptText, StackLayout stackLayout,
      UnTouchableSwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar,
      CardListCollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.appBarLayout = appBarLayout;
    this.center = center;
    this.centeredContent = centeredContent;
    this.rootCoordinator = rootCoordinator;
    this.listLoadingState = listLoadingState;
    this.listNoCardToolbar = listNoCardToolbar;
    this.listNoCardsState = listNoCardsState;
    this.recyclerView = recyclerView;
    this.recyclerViewLayout = recyclerViewLayout;
    this.scanCardPromptText = scanCardPromptText;
    this.stackLayout = stackLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentCardListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with parent used only for layout parameters; when attachToParent is true the view
    // is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before searching. On a break out of the labelled block, the exception
   * below therefore reports the view that was missing rather than a later one.
   */
  public static FragmentCardListBinding bind(View rootView) {
    int id;
    missingId: {
      // The field is named scanButton but reads a differently named layout id, so renaming the
      // view in the layout requires changing this lookup, not the field.
      id = R.id.BCLAFloatingScanButton;
      FloatingActionButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      ListHeader appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.center;
      Space center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.centered_content;
      LinearLayout centeredContent = ViewBindings.findChildViewById(rootView, id);
      if (centeredContent == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException rather than with the missing-id
      // exception.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = R.id.list_loading_state;
      FrameLayout listLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (listLoadingState == null) {
        break missingId;
      }

      id = R.id.list_no_card_toolbar;
      Toolbar listNoCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (listNoCardToolbar == null) {
        break missingId;
      }

      id = R.id.list_no_cards_state;
      RelativeLayout listNoCardsState = ViewBindings.findChildViewById(rootView, id);
      if (listNoCardsState == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_layout;
      FrameLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.scan_card_prompt_text;
      TextView scanCardPromptText = ViewBindings.findChildViewById(rootView, id);
      if (scanCardPromptText == null) {
        break missingId;
      }

      id = R.id.stack_layout;
      StackLayout stackLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      UnTouchableSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CardListCollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView is cast again and passed in the first slot, so rootView and rootCoordinator end
      // up as the same object.
      return new FragmentCardListBinding((CoordinatorLayout) rootView, scanButton, appBarLayout,
          center, centeredContent, rootCoordinator, listLoadingState, listNoCardToolbar,
          listNoCardsState, recyclerView, recyclerViewLayout, scanCardPromptText, stackLayout,
          swipeRefreshLayout, toolbar, toolbarLayout);
    }
    // Throws NullPointerException carrying the resource name of the absent view; for example, when
    // only the toolbar is missing, the message ends with the toolbar id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
