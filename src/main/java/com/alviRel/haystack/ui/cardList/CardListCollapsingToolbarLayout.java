/*
 * Subclasses CollapsingToolbarLayout without changing its behaviour. One constructor is for
 * creation in code; the other is for inflation from XML with attributes.
 */
package com.alviRel.haystack.ui.cardList;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The card list's collapsing toolbar, declared in card_list under collapsing_toolbar.
 */
public class CardListCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public CardListCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CardListCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
