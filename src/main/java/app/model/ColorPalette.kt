package app.model

/**
 * The colours a card is drawn with, as packed ARGB ints.
 */
interface ColorPalette {
    val avatarBackgroundColor: Int
    val coverBackgroundColor: Int
    val cardBarIconColor: Int
    val cardBarBackgroundColor: Int
    val textGroup1Color: Int
    val textGroup2Color: Int
    val dividerColor: Int

    companion object {
        val default: ColorPalette
            get() = BasicColorPalette.defaultPalette()
    }
}
