package app.util2

import android.content.Context

/**
 * A string resource with no content. Useful when LocalizableString is needed but no content should be displayed.
 */
data object EmptyString : LocalizableString() {
    /**
     * The context is ignored, so the result never depends on locale.
     */
    override fun resolve(context: Context): String {
        return ""
    }
}
