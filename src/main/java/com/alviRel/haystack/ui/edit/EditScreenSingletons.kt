/*
 * Holds ready-made composable lambdas for the edit screen: single icons, text labels, an empty
 * slot, a notice row and a whole screen. Each is a val holding a @Composable lambda, created once
 * with the object and invoked wherever a content slot is expected. Resources such as strings and
 * colors are resolved only when a lambda runs inside composition, not when the object is created.
 * The last lambda builds a Card and an EditState from fixed values and hands them to
 * EditScreenContent with empty callbacks, so the screen renders without any state holder behind
 * it.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Announcement
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.CardVerificationState
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue
import app.model.Card
import app.model.ColorPalette
import resources.Colors
import resources.Strings
import util.fromText

object EditScreenSingletons {
    /**
     * Shows the Close icon, not a shape. The null contentDescription lets accessibility services
     * treat it as decorative.
     */
    val shapeIconContent = @Composable {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null
        )
    }

    /**
     * stringResource reads the current configuration, so the label follows the active locale each
     * time it recomposes.
     */
    val getIconContent = @Composable {
        Text(text = stringResource(Strings.screenTitle))
    }

    /**
     * Draws nothing. It fills a slot that requires a lambda when no content should appear.
     */
    val emptyContent = @Composable {}

    val imageIconContent = @Composable {
        Text(text = stringResource(Strings.secondOptionLabel))
    }

    val cardIconContent = @Composable {
        Icon(
            imageVector = Icons.Default.Palette,
            contentDescription = null
        )
    }

    val arrowIconContent = @Composable {
            Icon(
                imageVector = Icons.Default.SwapVert,
                contentDescription = null
            )
    }

    /**
     * LoremIpsum's values is a sequence of generated text, and joinToString turns that sequence
     * into a single String for Text.
     */
    val errorIconContent = @Composable {
            Text(text = LoremIpsum().values.joinToString())
    }

    /**
     * Draws the same Palette icon as cardIconContent. It is kept as a separate val.
     */
    val iconTintContent = @Composable {
            Icon(
                imageVector = Icons.Default.Palette,
                contentDescription = null
            )
    }

    /**
     * Unlike the other icons here, this one has a content description, so screen readers announce
     * the action.
     */
    val iconButtonContent = @Composable {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = stringResource(Strings.actionDescription)
        )
    }

    /**
     * spacedBy puts a 16dp gap between the icon and the text and packs both at the start.
     * CenterVertically lines the icon up with the text line.
     */
    val columnRowContent = @Composable {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint from the color resource replaces the default content color this Icon would
            // otherwise use.
            Icon(
                imageVector = Icons.Default.Announcement,
                contentDescription = null,
                tint = colorResource(Colors.noticeIconTint)
            )
            Text(
                text = stringResource(Strings.noticeText),
                fontSize = 16.sp
            )
        }
    }

    val textIconContent = @Composable {
        Text(text = stringResource(Strings.firstOptionLabel))
    }

    /**
     * Everything is built inside the lambda, so a new Card and EditState are made on each
     * recomposition.
     */
    val screenContent = @Composable {
        // Sample data
        val sampleCard = Card(
            itemHash = "",
            itemId = 0,
            categoryId = 0,
            version = 0,
            isClaimed = false,
            isCreator = false,
            isJustCreated = false,
            claimProgress = CardVerificationState.DONE,
            eligibleForBrandingEnum = 0,
            mainTitle = "John Smith",
            role = "CEO",
            organization = "Acme Inc.",
            email = "",
            avatarPath = null,
            coverPath = null,
            imagePath = null,
            colorPalette = ColorPalette.createDefault(),
            createdTime = 0,
            updatedTime = 0,
            lastUsedTime = 0
        )

        // Progress is off while both prompts are on, so the screen renders with both prompt areas
        // showing. Each CategoryColumnFull uses 0L, null, false and 0 throughout.
        val sampleState = EditState(
            showingProgress = false,
            showingPremiumPrompt = true,
            showingDashboardPrompt = true,
            card = sampleCard,
            basicDetails = EditState.ListSection(
                title = fromText("Header 2"),
                details = listOf(
                    EditState.ListSection.ListDetail(
                        "John Smith",
                        true,
                        null,
                        CategoryColumnValue(
                            CategoryColumnFull(0L, null, null, null, null, null, null, null, 0, null, false, false, false, 0, false, false, false),
                            "John Smith",
                            "John Smith",
                            false
                        )
                    )
                ),
                expanded = true
            ),
            galleryDetails = EditState.GallerySection(
                title = fromText("Header 1"),
                details = listOf(
                    EditState.GallerySection.GalleryDetail(
                        null,
                        true,
                        CategoryColumnValue(
                            CategoryColumnFull(0L, null, null, null, null, null, null, null, 0, null, false, false, false, 0, false, false, false),
                            null,
                            null,
                            false
                        )
                    ),
                    EditState.GallerySection.GalleryDetail(
                        null,
                        true,
                        CategoryColumnValue(
                            CategoryColumnFull(0L, null, null, null, null, null, null, null, 0, null, false, false, false, 0, false, false, false),
                            null,
                            null,
                            true
                        )
                    )
                ),
                expanded = true
            )
        )

        // Every callback is an empty lambda. Clicks and text edits call them but change no state,
        // so the screen stays as built.
        EditScreenContent(
            state = sampleState,
            onBackClick = { },
            onEditClick = { },
            onShareClick = { },
            onFavoriteClick = { },
            onMoreClick = { },
            onDoneClick = { },
            onNameChange = { },
            onTitleChange = { },
            onCompanyChange = { },
            onCallClick = { },
            onMessageClick = { },
            onEmailClick = { },
            onLinkClick = { },
            onAddressClick = { },
            onSocialClick = { },
            onCloseClick = { },
            onAvatarChange = { },
            onAddFieldClick = { },
            onPhoneChange = { },
            onEmailChange = { }
        )
    }
}
