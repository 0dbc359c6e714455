package editor.ime

data class ImeOptions(
    val singleLine: Boolean = false,
    val capitalization: Capitalization = Capitalization.getDefault(),
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.getDefault(),
    val imeAction: ImeAction = ImeAction.DefaultValue,
    val platformImeOptions: PlatformImeOptions? = null,
) {
    companion object {
        /**
         * getDefault always returns this one instance, equal to ImeOptions() with every default
         * argument.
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
