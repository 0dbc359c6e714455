/*
 * Builds a SurveyUiColors set from a survey customization by parsing its background and button
 * color strings.
 */
package io.intercom.android.sdk.survey

import androidx.compose.ui.graphics.Color
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.utilities.ColorUtils
import io.intercom.android.sdk.utilities.generateTextColor

internal fun SurveyCustomization.toSurveyUiColors(): SurveyUiColors {
    val background = Color(ColorUtils.parseColor(backgroundColor))
    val button = Color(ColorUtils.parseColor(buttonColor))
    // Each text color comes from generateTextColor applied to the color it sits on;
    // dropDownSelectedColor stays null.
    return SurveyUiColors(
        background = background,
        onBackground = generateTextColor(background),
        button = button,
        onButton = generateTextColor(button)
    )
}
