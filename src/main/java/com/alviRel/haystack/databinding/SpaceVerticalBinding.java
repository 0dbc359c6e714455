/*
 * Wraps a Space root view. bind rejects null with a NullPointerException whose message is
 * rootView, and the cast throws ClassCastException for any view that is not a Space.
 */
package com.alviRel.haystack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;

import java.util.Objects;

public final class SpaceVerticalBinding {
    @NonNull
    private final Space rootView;

    private SpaceVerticalBinding(@NonNull Space rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SpaceVerticalBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new SpaceVerticalBinding((Space) rootView);
    }
}
