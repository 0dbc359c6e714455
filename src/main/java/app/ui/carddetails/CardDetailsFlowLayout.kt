package app.ui.carddetails

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * Custom layout that arranges children in rows of four equal-width cells and stacks
 * the rows vertically with 8dp spacing. Each row advances by the height of its
 * tallest child. Cell width = total width / 4.
 */
internal object CardDetailsFlowLayout : MeasurePolicy {

    /**
     * Rows hold up to four children, and the last row may hold fewer. With no children, the height
     * is zero.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val cols = 4
        // Integer division drops the remainder. For example, 1081px gives 270px columns with 1px
        // unused.
        val columnWidth = constraints.maxWidth / cols
        val itemConstraints = constraints.copy(minWidth = columnWidth, maxWidth = columnWidth)
        val placeables = measurables.map { it.measure(itemConstraints) }

        val chunks = placeables.chunked(cols)
        val spacing = 8.dp.roundToPx()
        val totalWidth = constraints.maxWidth
        // Two rows whose tallest children are 40px and 50px, with 8px spacing, give 40 + 8 + 50 =
        // 98px.
        val totalHeight = chunks.sumOf { row -> row.maxOf { it.height } } +
                (maxOf(0, chunks.size - 1)) * spacing

        return layout(totalWidth, totalHeight) {
            var yOffset = 0
            chunks.forEachIndexed { index, row ->
                if (index > 0) {
                    yOffset += spacing
                }
                var xOffset = 0
                row.forEach { placeable ->
                    placeable.place(xOffset, yOffset)
                    xOffset += columnWidth
                }
                // This must match the per-row height summed into totalHeight.
                yOffset += row.maxOf { it.height }
            }
        }
    }
}
