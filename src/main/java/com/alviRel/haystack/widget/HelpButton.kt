/*
 * Turns a button into a link to a help article whose id comes from a styled XML attribute. A click
 * with that id, in an Activity context, opens the article through the router found from that
 * Activity. It also gives click feedback itself when no listener did.
 */
package com.alviRel.haystack.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.SoundEffectConstants
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.AppCompatButton
import app.resources3.AttrIds
import app.resources3.StyleableIds
import app.di.AppComponent

class HelpButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    var articleId: String? = null

    init {
        var a: TypedArray? = null
        try {
            // Reads attrs with the theme's button style as default, so articleId stays null when
            // the attribute is absent.
            a = context.theme.obtainStyledAttributes(attrs, StyleableIds.attributes, defStyleAttr, 0)
            articleId = a.getString(StyleableIds.articleIdIndex)
        } finally {
            // In finally, so the TypedArray is recycled even if reading fails.
            a?.recycle()
        }
        isClickable = true
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        val id = articleId
        val activity = context
        if (id != null && activity is Activity) {
            // When super reports no listener handled the click, feedback is supplied here.
            if (!handled) {
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                playSoundEffect(
                    SoundEffectConstants.CLICK
                )
            }

            AppComponent.Finder.findFrom(activity).getSupportRouter().openArticle(context, id)
            // Reports the click as handled whenever the article is opened, whatever super
            // returned.
            return true
        }

        return handled
    }
}
