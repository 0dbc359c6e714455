/*
 * Defines fixed composable lambdas for the card details screen. Each one draws either an icon with
 * a localized content description or a text label read from string resources when composed.
 * Declaring them once as object properties lets call sites pass the same lambda instances into
 * slot parameters instead of building new ones inline. None of them take a receiver, so they fit
 * plain slot parameters rather than RowScope ones.
 */
package app.ui.carddetails

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources3.ResourceIdsPrimary

internal object ScreenComposables {

    /**
     * Emits no UI, for slots that must be given a lambda but should stay empty.
     */
    val emptyContent: (@Composable () -> Unit) = {}

    val iconContent2: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = ResourceIdsPrimary.primaryIconDescription),
        )
    }

    val iconContent3: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = stringResource(id = ResourceIdsPrimary.secondaryIconDescription),
        )
    }

    val iconContent4: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(id = ResourceIdsPrimary.tertiaryIconDescription),
        )
    }

    val iconContent5: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.firstOptionLabel),
        )
    }

    val iconContent6: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.secondOptionLabel),
        )
    }

    val iconContent7: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.thirdOptionLabel),
        )
    }

    /**
     * Reuses the confirm label string from the dialog lambdas, but fixes its size at 16sp rather
     * than taking the size from the surrounding text style.
     */
    val iconContent8: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.confirmLabel),
            fontSize = 16.sp,
        )
    }

    val iconContent9: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.actionButtonLabel),
        )
    }

    /**
     * A null content description marks the share icon as decorative, so accessibility services
     * skip it.
     */
    val iconContent10: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
        )
    }

    val iconContent11: (@Composable () -> Unit) = {
        Text(
            text = stringResource(id = ResourceIdsPrimary.secondaryActionLabel),
        )
    }

}
