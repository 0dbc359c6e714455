package focus

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.Modifier

/**
 * Modifier element that carries a FocusRequester instance as its focusRequester.
 */
internal interface FocusRequesterOwner : Modifier.Element {
    val focusRequester: FocusRequester
}
