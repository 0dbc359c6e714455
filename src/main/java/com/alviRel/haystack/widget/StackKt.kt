/*
 * Lays out content as a Glance Column or Row depending on an Orientation, centring children on the
 * cross axis.
 */
package com.alviRel.haystack.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row

@Composable
fun Stack(
    orientation: Orientation,
    modifier: GlanceModifier = GlanceModifier,
    content: @Composable StackScope.() -> Unit
) {
    // Each branch runs content with a different receiver object as its StackScope:
    // DefaultBrareFenState for Vertical, DefaultActionStyle for Horizontal.
    when (orientation) {
        Orientation.Vertical -> {
            Column(
                content = { DefaultBrareFenState.content() },
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            )
        }

        Orientation.Horizontal -> {
            Row(
                content = { DefaultActionStyle.content() },
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically
            )
        }
    }
}
