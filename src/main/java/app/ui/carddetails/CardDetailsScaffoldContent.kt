/*
 * Builds a center-aligned top app bar with a back button, an optional edit button and an overflow
 * menu, all colored from the current theme and tied to the given scroll behavior. Whether the menu
 * is open is held in a remembered MutableState<Boolean>, which the private extensions at the end
 * read and write. withCollapse wraps each menu callback so the menu closes before the action runs.
 * The flags on CardDetailsState decide at each composition which buttons and items appear.
 */
package app.ui.carddetails

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/**
 * The opt-in covers TopAppBarScrollBehavior, which is passed unchanged to the app bar as
 * scrollBehavior.
 */
class CardDetailsScaffoldContent @OptIn(ExperimentalMaterial3Api::class) constructor(
    private val scaffoldState: TopAppBarScrollBehavior,
    private val onBack: () -> Unit,
    private val state: CardDetailsState,
    private val onEdit: () -> Unit,
    private val onVerify: () -> Unit,
    private val onEmail: () -> Unit,
    private val onDelete: () -> Unit,
    private val onShare: () -> Unit
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Recreate the app bar when switching away from or back to the default colors
        key(LocalAppColors.current != AppColors.default) {
            // Container and scrolled container get the same color, so the bar's background stays
            // the same when content scrolls under it.
            val colors = TopAppBarColors(
                containerColor = Color(LocalAppColors.current.actionIconBackgroundColor),
                scrolledContainerColor = Color(LocalAppColors.current.actionIconBackgroundColor),
                navigationIconContentColor = LocalAppColors.current.topBarContentColor,
                titleContentColor = LocalAppColors.current.topBarContentColor,
                actionIconContentColor = LocalAppColors.current.topBarContentColor,
            )
            // Title and navigation icon content come from ScreenComposables, and the back button
            // only calls onBack.
            CenterAlignedTopAppBar(
                title = ScreenComposables.titleContent(),
                navigationIcon = {
                    IconButton(
                        onClick = onBack,
                        content = ScreenComposables.navigationIconContent()
                    )
                },
                actions = {
                    if (state.isEditEnabled) {
                        IconButton(
                            onClick = onEdit,
                            content = ScreenComposables.editIconContent()
                        )
                    }

                    val expandMenu = remember { mutableStateOf(false) }

                    IconButton(
                        onClick = { expandMenu.expand() },
                        content = ScreenComposables.menuIconContent()
                    )

                    DropdownMenu(
                        expanded = expandMenu.isExpanded(),
                        onDismissRequest = { expandMenu.collapse() }
                    ) {
                        // Verify appears only when state.isVerifyEnabled is true, while the email
                        // and share items are always shown.
                        if (state.isVerifyEnabled) {
                            OverflowMenuItem(
                                content = ScreenComposables.verifyItemContent(),
                                onClick = expandMenu.withCollapse(onVerify)
                            )
                        }

                        OverflowMenuItem(
                            content = ScreenComposables.emailItemContent(),
                            onClick = expandMenu.withCollapse(onEmail)
                        )

                        // The delete item is shown only when state.isEmailSignatureEnabled is
                        // true.
                        if (state.isEmailSignatureEnabled) {
                            OverflowMenuItem(
                                content = ScreenComposables.deleteItemContent(),
                                onClick = expandMenu.withCollapse(onDelete)
                            )
                        }

                        OverflowMenuItem(
                            content = ScreenComposables.shareItemContent(),
                            onClick = expandMenu.withCollapse(onShare)
                        )
                    }
                },
                colors = colors,
                scrollBehavior = scaffoldState
            )
        }
    }

    /**
     * Returns a lambda that closes the menu before calling onClick, so the menu is already
     * collapsed if onClick throws.
     */
    private fun MutableState<Boolean>.withCollapse(onClick: () -> Unit): () -> Unit = {
        collapse()
        onClick()
    }

    private fun MutableState<Boolean>.isExpanded() =
        value

    /**
     * expand and collapse both go through this setter, and writing value recomposes the
     * DropdownMenu, which reads it through isExpanded.
     */
    private fun MutableState<Boolean>.setExpanded(value: Boolean) {
        this.value = value
    }

    private fun MutableState<Boolean>.expand() =
        setExpanded(true)

    private fun MutableState<Boolean>.collapse() =
        setExpanded(false)
}
