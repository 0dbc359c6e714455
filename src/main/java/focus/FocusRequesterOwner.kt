package focus

import androidx.compose.ui.focus.FocusRequester
import modifier.Modifier2

/**
 * Modifier element that carries a FocusRequester instance as its focusRequester.
 */
internal interface FocusRequesterOwner : Modifier2.ModifierElement {
    val focusRequester: FocusRequester
}
