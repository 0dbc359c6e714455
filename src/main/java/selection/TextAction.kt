package selection

import androidx.annotation.StringRes

/**
 * The possible actions when the user selects the action bar.
 */
enum class TextAction(
    /**
     * The item code.
     */
    val code: Int
) {
    /**
     * Item used to copy the selected text data.
     */
    Copy(0),

    /**
     * Item used to paste selected text data.
     */
    Paste(1),

    /**
     * Item used to cut the selected text data.
     */
    Cut(2),

    /**
     * Item used to select all the text data.
     */
    SelectAll(3);

    /**
     * The secondary item code, equal to [code].
     */
    val altCode: Int = code

    /**
     * The action label resource id.
     *
     * @return The label resource id.
     */
    @get:StringRes
    val labelResId: Int
        get() = when (this) {
            // Labels use the platform's own string resources, so they are localized without app
            // translations.
            Copy -> android.R.string.copy
            Paste -> android.R.string.paste
            Cut -> android.R.string.cut
            SelectAll -> android.R.string.selectAll
        }
}
