/*
 * Holds survey colors: background, button, the text colors drawn on each, an optional dropdown
 * selection color, and a derived button border.
 */
package io.intercom.android.sdk.survey

import androidx.compose.ui.graphics.Color
import io.intercom.android.sdk.utilities.darken
import io.intercom.android.sdk.utilities.isDarkColor
import io.intercom.android.sdk.utilities.lighten

internal data class SurveyUiColors(
    val background: Color,
    val onBackground: Color,
    val button: Color,
    val onButton: Color,
    val dropDownSelectedColor: Color? = null,
) {
    /**
     * A dark button gets a lightened border and a light one a darkened border, so the edge differs
     * from the fill.
     */
    val buttonBorder: Color
        get() = if (button.isDarkColor()) {
            button.lighten()
        } else {
            button.darken()
        }
}
