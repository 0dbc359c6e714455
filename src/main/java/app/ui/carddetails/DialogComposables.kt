/*
 * Holds three reusable composable lambdas for a dialog, each drawing a single text read from
 * string resources at composition time. The two button lambdas take a RowScope receiver so they
 * fit button content slots; the first one does not.
 */
package app.ui.carddetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

internal object DialogComposables {

    val iconContent: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.dialogText),
        )
    }

    val confirmButtonContent: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.confirmLabel),
        )
    }

    val dismissButtonContent: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.dismissLabel),
        )
    }
}
