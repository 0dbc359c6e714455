package brinotix

import app.model.Card
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue

/**
 * Bundles a card with two lists of editable details for the edit screen.
 */
public data class EditingData(
    public  val card: Card,
    public val details: List<CategoryColumnValue>,
    public val columns: List<CategoryColumnFull>
) {

    fun getPrototypes(): List<CategoryColumnFull> = columns
}
