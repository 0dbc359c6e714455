/*
 * Creates a fresh PhotoThumbnailView from each Context it receives.
 */
package com.alviRel.haystack.ui.edit

import android.content.Context
import com.alviRel.haystack.widget.PhotoThumbnailView

internal val PhotoThumbnailViewFactory = { context: Context ->
    PhotoThumbnailView(context)
}
