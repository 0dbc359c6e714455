/*
 * Inflates the branding design cell layout into this frame and hands out the card view and
 * progress bar found inside it.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alviRel.haystack.R;

public class BrandingDesignCell extends FrameLayout {

    private CardView cardView;
    private ProgressBar progressBar;

    public BrandingDesignCell(Context context) {
        this(context, null);
    }

    public BrandingDesignCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandingDesignCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_branding_design_cell, this);
        // In the layout editor preview the lookups are skipped, so both getters return null there.
        if (!isInEditMode()) {
            cardView = findViewById(R.id.design_cell_card_view);
            progressBar = findViewById(R.id.design_cell_progress_bar);
        }
    }

    /**
     * Returns null in edit mode, or if the inflated layout has no view with this id.
     */
    public CardView getCardView() {
        return cardView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
