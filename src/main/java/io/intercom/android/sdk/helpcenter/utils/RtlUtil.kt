/*
 * Caps a TextView's width at the screen width minus its horizontal margins.
 */
package io.intercom.android.sdk.helpcenter.utils

import android.view.ViewGroup
import android.widget.TextView

fun TextView.setMaxWidthToScreen() {
    val maxWidth = this.resources.displayMetrics.widthPixels
    // The cast throws unless the layout params carry margins.
    val params  = layoutParams as ViewGroup.MarginLayoutParams
    // Example: 1080px screen with 16px margins each side gives 1048.
    this.maxWidth = maxWidth - params.marginStart - params.marginEnd
}
