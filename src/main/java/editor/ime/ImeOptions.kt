/*
 * Immutable keyboard configuration with every property defaulted, so ImeOptions() means
 * multi-line, autocorrecting text input with the default action and no platform options.
 */
package editor.ime

import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions

data class ImeOptions(
    val singleLine: Boolean = false,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.DefaultValue,
    val platformImeOptions: PlatformImeOptions? = null,
) {
    companion object {
        /**
         * Built once; getDefault returns this same instance on every call, and it is data-class
         * equal to any fresh ImeOptions().
         */
        private val Default = ImeOptions()

        /**
         * Returns a default instance of [ImeOptions].
         */
        fun getDefault(): ImeOptions {
            return Default
        }
    }

}
