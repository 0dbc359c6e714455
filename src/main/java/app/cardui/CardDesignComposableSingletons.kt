/*
 * Holds pre-built composable lambdas for the card design screen: a centered message item and a
 * placeholder item for use inside a lazy list, plus loading and success renderings of
 * CardDesignView. The success rendering uses private sample values built once when the file loads.
 * Each CardDesignView call passes empty onPick and onReselect handlers, so these renderings react
 * to no user action.
 */
package app.cardui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.model.BasicColorPalette
import app.model.Card
import app.model.CardVerificationState
import app.model.ColorPalette
import app.model.CoverImage
import app.model.DesignColorPalette
import app.resources3.ResourceIdsPrimary
import androidx.compose.material3.Text

// Sample data for the design preview
private val previewCard = Card(
    0L,
    "",
    0L,
    0,
    false,
    false,
    false,
    CardVerificationState.NONE,
    0,
    "John Smith",
    "Manager",
    "ACME",
    null,
    null,
    null,
    null,
    ColorPalette.default,
    0L,
    0L,
    0L,
)

/**
 * Cover image paired with previewCard in the success state; every numeric field is zero.
 */
private val previewCardCoverImage = CoverImage(
    ownerId = 0,
    coverId = 0,
    path = "",
    width = 0,
    height = 0,
)


/**
 * Two design palettes that differ only in their first argument, both built from
 * BasicColorPalette.defaultPalette().
 */
private val previewPalettes = listOf(
    DesignColorPalette(
        0L,
        colorPalette = BasicColorPalette.defaultPalette()
    ),
    DesignColorPalette(
        1L,
        colorPalette = BasicColorPalette.defaultPalette()
    )
)

internal object CardDesignComposableSingletons {
    // These lambdas take LazyItemScope as receiver, so cardItemLambda and spacerLambda can only be
    // invoked as lazy list items, where fillParentMaxWidth sizes them to the list's width.
    val cardItemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 80.dp)
                .fillParentMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Color(0x99000000) is an ARGB value: black at alpha 0x99, about 60% opacity.
            Text(
                text = stringResource(ResourceIdsPrimary.cardDesignListMessage),
                color = Color(0x99000000),
                fontSize = 18.sp
            )
        }
    }
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        CardDesignPlaceholderItem(modifier = Modifier.fillParentMaxWidth())
    }

    val loadingLambda: @Composable () -> Unit = {

        CardDesignView(
            state = ItemState.Loading,
            onPick = {},
            onReselect = {},
        )
    }

    val successLambda: @Composable () -> Unit = {

        CardDesignView(
            state = ItemState.Success(
                previewCard,
                previewCardCoverImage,
                previewPalettes
            ),
            onPick = {},
            onReselect = {},
        )
    }
}
