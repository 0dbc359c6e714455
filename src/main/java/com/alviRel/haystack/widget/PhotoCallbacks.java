/*
 * Supplies a no-op photo handler that ignores the value passed in.
 */
package com.alviRel.haystack.widget;

import app.model.CategoryColumnValue;

public final class PhotoCallbacks {

    public static void handlePhoto(CategoryColumnValue cc) {
        // Do nothing
    }
}
