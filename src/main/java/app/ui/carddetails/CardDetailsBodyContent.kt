/*
 * Renders an extended floating action button whose text and icon come from ScreenComposables and
 * whose click runs the given callback.
 */
package app.ui.carddetails

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class CardDetailsBodyContent constructor(
    private val onClick: () -> Unit,
    private val scrollState: ScrollState
) {

    @Composable
    fun Content() {
        // The expanded flag is read from scrollState through isFABExtended on each recomposition,
        // and both colors come from the current theme's contrast values.
        ExtendedFloatingActionButton(
            text = ScreenComposables.fabTextContent(),
            icon = ScreenComposables.fabIconContent(),
            onClick = onClick,
            expanded = scrollState.isFABExtended(),
            containerColor = Color(LocalAppColors.current.contrastTextColor),
            contentColor = Color(LocalAppColors.current.contrastIconColor)
        )
    }
}
