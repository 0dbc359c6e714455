/*
 * Parses a colour palette from JSON, where colours are keyed by category column id. It resolves
 * seven named palette slots through a map from markup name to that id. Parsing first fills an
 * id-to-colour map, then MarkupColorLookup chains the two maps for each slot and passes the
 * results to BasicColorPalette by position.
 */
package app.model

import android.annotation.SuppressLint
import org.json.JSONException
import org.json.JSONObject

data class DesignColorPalette(val paletteId: Long, val colorPalette: BasicColorPalette) {
    private class MarkupColorLookup(private val colours: HashMap<Long, String>,
                                    private val markupToCategoryColumnMap: Map<String, Long>) {
        /**
         * Returns null when the markup is unknown or its column id has no colour. An unknown
         * markup looks up a null key, which is absent from this HashMap.
         */
        fun lookup(markup: String): String? =
                if (colours.containsKey(markupToCategoryColumnMap[markup])) {
                    colours[markupToCategoryColumnMap[markup]]
                } else {
                    null
                }
    }

    companion object Parser {
        @JvmStatic
        @Throws(JSONException::class)
        @SuppressLint("UseSparseArrays")
        fun parse(json: JSONObject, markupToCategoryColumnMap: Map<String, Long>): DesignColorPalette {
            val paletteId = json.getLong("biCoverImageColourPaletteId")
            val coloursArray = json.getJSONArray("Colours")
            val coloursMap = HashMap<Long, String>()
            for (i in 0 until coloursArray.length()) {
                val item = coloursArray.getJSONObject(i)
                coloursMap[item.getLong("biCategoryColumnsId")] = item.getString("tValue")
            }
            val colorLookup = MarkupColorLookup(coloursMap, markupToCategoryColumnMap)
            return DesignColorPalette(paletteId = paletteId,
                    colorPalette = BasicColorPalette(
                            colorLookup.lookup("ColorAvatarBackground"),
                            colorLookup.lookup("ColorBannerBackground"),
                            colorLookup.lookup("ColorActionBarIcons"),
                            colorLookup.lookup("ColorDetailsBackground"),
                            colorLookup.lookup("ColorTextGroup1"),
                            colorLookup.lookup("ColorTextGroup2"),
                            colorLookup.lookup("ColorDivider")))
        }
    }
}
