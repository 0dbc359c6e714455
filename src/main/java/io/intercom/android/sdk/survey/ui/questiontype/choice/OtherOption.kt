/*
 * Renders the "other" answer for a survey choice question: a choice pill with a fixed label, and
 * below it a free-text input that animates in only while the pill is selected. The composable
 * holds no state of its own. The caller supplies `selected` and `text`, and gets clicks and edits
 * back through `onClicked` and `onTextChanged`, so the caller must update both values for the UI
 * to change.
 */
package io.intercom.android.sdk.survey.ui.questiontype.choice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPill
import io.intercom.android.sdk.utilities.generateTextColor
import io.intercom.android.sdk.utilities.getAccessibleColorOnWhiteBackground

/**
 * `fontColor`'s default is computed from the `backgroundColor` actually passed, because Kotlin
 * evaluates default arguments in declaration order.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun OtherOption(
    selected: Boolean,
    surveyUiColors: SurveyUiColors,
    text: String,
    onClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    strokeColor: Color = Color.Black,
    strokeWidth: Dp = 1.dp,
    backgroundColor: Color = Color.Unspecified,
    fontWeight: FontWeight = FontWeight.Normal,
    fontColor: Color = generateTextColor(backgroundColor)
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The last five arguments are positional after named ones, which compiles only while
        // `ChoicePill` declares `selected`, `onClicked` and `text` in these positions. Reordering
        // its parameters would shift or break them. The label is a string resource, not `text`.
        ChoicePill(
            selected = selected,
            onClicked = { onClicked() },
            text = stringResource(id = R.string.intercom_surveys_multiselect_other_option_value),
            strokeColor,
            strokeWidth,
            backgroundColor,
            fontWeight,
            fontColor
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The input's value always comes from `text`, so hiding it on deselect discards nothing
        // here; whatever the caller keeps reappears when reselected.
        AnimatedVisibility(visible = selected) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(id = R.string.intercom_surveys_multiselect_other_option_input_label),
                    style = MaterialTheme.typography.body2,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The theme's button colour is adjusted for contrast against white before being
                // used as the submit text colour.
                val accessibleButtonColor = getAccessibleColorOnWhiteBackground(surveyUiColors.button)

                // Each keystroke goes straight to `onTextChanged`. `ImeAction.Next` moves focus on
                // rather than submitting.
                TextInputPill(
                    value = text,
                    placeholder = stringResource(id = R.string.intercom_surveys_multiselect_other_option_input_placeholder),
                    onValueChanged = onTextChanged,
                    submitButtonTextColor = accessibleButtonColor,
                    imeAction = ImeAction.Next,
                    showSubmitButton = false
                )
            }
        }
    }

}

/**
 * The preview passes `selected = true` so the animated text input is visible.
 */
@Composable
fun OtherOptionPreview() {
    Surface(modifier = Modifier.padding(16.dp)) {
        Column(

        ) {
            OtherOption(
                selected = true,
                surveyUiColors = SurveyUiColors(Color.White, Color.Black, Color.Black, Color.White),
                onClicked = {},
                onTextChanged = {}, text = ""
            )
        }
    }
}
