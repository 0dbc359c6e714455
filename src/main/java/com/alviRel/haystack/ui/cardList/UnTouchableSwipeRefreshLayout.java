package com.alviRel.haystack.ui.cardList;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The card list's pull-to-refresh container, declared in card_list under refresh_layout.
 */
public class UnTouchableSwipeRefreshLayout extends SwipeRefreshLayout {

    public UnTouchableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public UnTouchableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
