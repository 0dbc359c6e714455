/*
 * Draws a divider under each visible RecyclerView child except the last, inset horizontally by
 * 16dp beyond the list's own padding. Padding and drawable are resolved once, at construction.
 */
package io.intercom.android.sdk.helpcenter.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.intercom.android.sdk.R

class PaddedDividerItemDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {

    /**
     * Converts 16dp to whole pixels; at density 2.0 this gives 32.
     */
    private val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        context.resources.displayMetrics
    ).toInt()

    private var dividerDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.intercom_list_divider
    )

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + padding
        val right = parent.width - parent.paddingRight - padding
        // With no adapter attached, nothing is drawn.
        if (parent.adapter != null) {
            // No divider is drawn below the last child
            val childCount = parent.childCount - 1
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // Drawing stops at the first child for which h0 yields NO_POSITION.
                if (parent.h0(child) == RecyclerView.NO_POSITION) {
                    break
                }
                val top = child.bottom
                // A missing drawable gives zero height, so the safe calls below then draw nothing.
                val bottom = top + if (dividerDrawable != null) dividerDrawable!!.intrinsicHeight else 0
                dividerDrawable?.setBounds(left, top, right, bottom)
                dividerDrawable?.draw(canvas)
            }
        }
    }
}
