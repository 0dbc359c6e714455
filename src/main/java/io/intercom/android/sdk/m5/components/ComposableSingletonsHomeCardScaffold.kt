/*
 * Builds a sample home card: lambda_2 draws HomeCardScaffold at full width titled "Recent X", with
 * lambda_1 as its body.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsHomeCardScaffoldKt {
    internal val lambda_1: @Composable () -> Unit = {
        Column {
            // Makes four rows labelled Item 0 to Item 3, since repeat counts from zero, each
            // padded 20dp sideways and 12dp vertically.
            repeat(4) { index ->
                Text(
                    "Item $index",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
                )
            }
        }
    }
    internal val lambda_2: @Composable () -> Unit = {
        HomeCardScaffold(
            Modifier.fillMaxWidth(),
            "Recent X",
            ComposableSingletonsHomeCardScaffoldKt.lambda_1
        )
    }
}
