package com.alviRel.haystack.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Photo view of the full-screen pager. Pages next to the selected one are put back to the
 * unzoomed, centred fit through resetZoom.
 */
public class ErrorBannerBinding extends AppCompatImageView {

    public ErrorBannerBinding(Context context) {
        super(context);
    }

    public void resetZoom() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
