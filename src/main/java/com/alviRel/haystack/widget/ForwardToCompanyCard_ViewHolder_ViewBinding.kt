/*
 * Binds the views of a ForwardToCompanyCard.ViewHolder from its row view, then clears them again.
 * The constructor looks up each view by id and assigns it to the holder. unbind nulls those fields
 * through reflection and drops its target reference, so it can only succeed once.
 */
package com.alviRel.haystack.widget

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.alviRel.haystack.R

internal class `ForwardToCompanyCard$ViewHolder_ViewBinding`(target: ForwardToCompanyCard.ViewHolder, source: View) : Unbinder {
    private var target: ForwardToCompanyCard.ViewHolder? = target

    init {

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView::class.java)
        target.forwardButton = Utils.findRequiredViewAsType(source, R.id.forward_button, "field 'forwardButton'", ImageView::class.java)
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", ProgressBar::class.java)
        // The list holds the same icon, name and progress views bound above, in that order.
        target.fadeViews = Utils.listOf<View>(
                Utils.findRequiredView(source, R.id.icon, "field 'fadeViews'"),
                Utils.findRequiredView(source, R.id.name, "field 'fadeViews'"),
                Utils.findRequiredView(source, R.id.progress_indicator, "field 'fadeViews'"))
    }

    override fun unbind() {
        // A second call finds target null and throws instead of clearing again.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        // lateinit properties can't be assigned null from Kotlin, so their fields are cleared directly
        val viewHolderClass = ForwardToCompanyCard.ViewHolder::class.java
        viewHolderClass.getField("icon").set(target, null)
        viewHolderClass.getField("name").set(target, null)
        viewHolderClass.getField("forwardButton").set(target, null)
        viewHolderClass.getField("progressIndicator").set(target, null)
        viewHolderClass.getField("fadeViews").set(target, null)

        // Cleared last, so if a field reset throws, target stays set.
        this.target = null
    }
}
