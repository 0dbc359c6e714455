package focus

import androidx.compose.ui.focus.k_2
import modifier.Modifier2

/**
 * Modifier element that carries a k_2 instance as its focusRequester.
 */
internal interface FocusRequesterOwner : Modifier2.ModifierElement {
    val focusRequester: k_2
}
