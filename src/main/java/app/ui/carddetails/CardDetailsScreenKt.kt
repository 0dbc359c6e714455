/*
 * Builds the Compose screen that shows one card's details, with a themed top bar, a share floating
 * button and a scrolling body. CardDetailsScreen reads a CardDetailsState and reports every user
 * action through its callback parameters, so the screen holds only view state such as menu
 * expansion, scroll position and section expansion. CardDetailsTheme first places the card's
 * palette in composition locals, and the rows, sections and buttons below read it from there.
 * Legacy Android views (BasicCardView, and ImageView filled by Picasso) are embedded through
 * AndroidView. One ScrollState is shared by the scrolling body and the floating button, which
 * collapses or expands as the body scrolls.
 */
package app.ui.carddetails

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.alviRel.haystack.R
import app.model.ColorPalette
import app.model.ExtendedColorPalette
import com.alviRel.haystack.widget.BasicCardView
import com.squareup.picasso.Picasso

/**
 * Wraps content in a Material theme whose scheme copies the current one with fixed primary,
 * background and surface colors, then exposes the given palette to everything inside.
 */
@Composable
fun CardDetailsTheme(colorPalette: ExtendedColorPalette, content: @Composable () -> Unit) {
  // The three surface-related roles and surfaceTint are all set to white so that Material
  // containers such as menus and the top bar keep a plain white fill instead of a tinted one.
  MaterialTheme(
    colorScheme = MaterialTheme.colorScheme.copy(
      primary = Color(0xFF00BCD4),
      onPrimary = Color.White,
      background = Color(0xFFEEEEEE),
      surface = Color.White,
      surfaceContainerHigh = Color.White,
      surfaceTint = Color.White,
      surfaceContainerHighest = Color.White
    )
  ) {
    // The same palette object is provided under both LocalCardColorPalette and LocalColorPalette,
    // so composables reading either local see identical values.
    CompositionLocalProvider(
      LocalCardColorPalette provides colorPalette,
      LocalColorPalette provides colorPalette,
      content = content
    )
  }
}

/**
 * Wraps the Material 3 menu item so that its text uses bodyLarge; unqualified DropdownMenuItem
 * calls in this package, including those in CardDetailsScreen, resolve to this wrapper.
 */
@Composable
fun DropdownMenuItem(text: @Composable () -> Unit, onClick: () -> Unit) {
  // The fully qualified name is required here, because the bare name would resolve to this
  // function itself and recurse without end.
  androidx.compose.material3.DropdownMenuItem(
    text = {
      CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodyLarge, content = text)
    },
    onClick = onClick
  )
}

/**
 * Full-width clickable row whose label and chevron reflect the expanded flag; the caller owns the
 * flag and flips it in onClick.
 */
@Composable
fun ExpandButton(expanded: Boolean, onClick: () -> Unit, modifier : Modifier = Modifier) {
  Row(
    modifier = modifier.clickable(onClick = onClick).fillMaxWidth().padding(16.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically) {
    // Collapsed shows the "show more" text with a downward chevron, and expanded shows "show less"
    // with an upward one.
    val (icon, text) = if (!expanded) {
      Icons.Default.ExpandMore to stringResource(R.string.show_more)
    } else {
      Icons.Default.ExpandLess to stringResource(R.string.show_less)
    }
    Text(text = text, modifier = modifier.weight(1f), style = MaterialTheme.typography.labelLarge)

    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp))
  }
}

/**
 * A CardDetailsSection with a show more/less toggle at its bottom; content receives the current
 * flag and decides for itself what to show in each state.
 */
@Composable
fun ExpandingCardDetailsSection(header : @Composable () -> Unit,
                                modifier: Modifier = Modifier,
                                content : @Composable ColumnScope.(expanded: Boolean) -> Unit) {
  // The flag lives in this composition, starts collapsed and is lost when the section leaves
  // composition.
  var expanded by remember { mutableStateOf(false) }
  CardDetailsSection(header = header, modifier = modifier) {
    // animateContentSize animates the height change when content adds or removes items after a
    // toggle.
    Column(modifier = Modifier.animateContentSize()) {
      content(expanded)
    }
    // The divider and toggle are drawn in both states, so the section always ends with the button.
    HorizontalDivider(color = LocalColorPalette.current.outlineColor)
    CompositionLocalProvider(LocalContentColor provides LocalColorPalette.current.textColor) {
      ExpandButton(expanded = expanded, onClick = { expanded = !expanded })
    }
  }
}

/**
 * Shows a BasicCardView inside Compose; the view is created once by createCardView and rebound by
 * bindCardView after creation and on later recompositions with new arguments.
 */
@Composable
fun HaystackCard(modifier: Modifier = Modifier, title: String? = null,
                 subtitle: String? = null, avatarPath: String? = null, coverPath: String? = null,
                 colorPalette: ColorPalette = ColorPalette.default) {
  // The update lambda captures all five card arguments, so a change to any of them rebinds the
  // whole view, not just the changed field.
  AndroidView(
    ::createCardView, modifier) { view -> bindCardView(title, subtitle, avatarPath,
                                                      coverPath, colorPalette, view) }
}

/**
 * Factory for the embedded card view, run once per AndroidView instance with the hosting Context.
 */
private fun createCardView(context: Context): BasicCardView {
  return BasicCardView(context).apply {
    // getDimension returns the dimension resources already converted to pixels, which is what
    // these view properties take.
    elevation = context.resources.getDimension(R.dimen.card_elevation)
    radius = context.resources.getDimension(R.dimen.card_corner_radius)
  }
}

/**
 * Pushes the card data into the view in a fixed order: outline, titles, avatar, cover, then the
 * palette theme last, after the content setters.
 */
private fun bindCardView(title: String?, subtitle: String?, avatarPath: String?,
                         coverPath: String?, colorPalette: ColorPalette,
                         view: BasicCardView) = view.run {
  setShowOutline(true)
  setTitles(title, subtitle)
  setAvatar(avatarPath)
  setCover(coverPath)
  applyTheme(colorPalette)
}

/**
 * Shows an image loaded by Picasso from the given path in an ImageView, tinted with the given
 * color, which defaults to the current content color.
 */
@Composable
fun SVGIcon(svg: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
  AndroidView(::ImageView, modifier) { view -> bindSvgIcon(svg, tint, view) }
}

/**
 * Runs after the ImageView is created and again on recompositions, so each run starts a new
 * Picasso load into the same view.
 */
private fun bindSvgIcon(svg: String?, tint: Color, view: ImageView) {
  // In layout preview (edit mode) Picasso is skipped and only the tint is applied.
  if (!view.isInEditMode) Picasso.with(view.context).load(svg).into(view)
  // MULTIPLY multiplies each image pixel by the tint, so white areas take the tint color and
  // transparent areas stay transparent.
  view.setColorFilter(tint.toArgb(), PorterDuff.Mode.MULTIPLY)
}

/**
 * Lays out the scrolling body: cardContent sits on a palette-colored surface at the top, and
 * metaContent follows on the theme background, both in one vertically scrolling column.
 */
@Composable
fun ScrollingContent(innerPadding: PaddingValues,
                     cardContent: @Composable ColumnScope.() -> Unit,
                     metaContent: @Composable ColumnScope.() -> Unit,
                     scrollState: ScrollState) {
  // The Scaffold padding is split per side because each side goes to a different part: top only to
  // the card block, bottom only to the meta block, start and end to both.
  val top = innerPadding.calculateTopPadding()
  val start = innerPadding.calculateStartPadding(LocalLayoutDirection.current)
  val end = innerPadding.calculateEndPadding(LocalLayoutDirection.current)
  val bottom = innerPadding.calculateBottomPadding()
  Box {
    // A 48 dp strip of the palette background is drawn at the top behind the scrolling column; it
    // is only visible where the column itself paints nothing over it.
    Box(
      modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(48.dp)
        .background(Color(LocalColorPalette.current.backgroundColor))
    )
    // The scroll_content tag lets UI tests find the scrolling column, and scrollState is the same
    // instance that CardDetailsScreen passes to the floating button.
    Column(modifier = Modifier.testTag("scroll_content").fillMaxSize().verticalScroll(scrollState)) {
      Surface(color = Color(LocalColorPalette.current.backgroundColor)) {
        Column(
          modifier = Modifier.padding(start = start, top = top, end = end).padding(vertical = 16.dp),
          verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
          cardContent()
        }
      }
      // Beyond the inset padding, an extra 88 dp at the bottom lets the last meta item scroll
      // above the area covered by the floating share button.
      Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background)
          .padding(start = start, end = end, bottom = bottom)
          .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
      ) {
        metaContent()
      }
    }
  }
}

/**
 * Derives whether the floating button should show its label from this scroll position; the result
 * starts as true and is remembered per ScrollState instance.
 */
@Composable
fun ScrollState.isFABExtended(): Boolean {
  // Both remembered values are plain state that the derived block writes on each evaluation, so
  // each new offset is compared with the offset seen at the previous evaluation, not with where
  // the scroll direction last changed.
  var previousScrollOffset by remember(this) { mutableIntStateOf(value) }
  var isExtended by remember(this) { mutableStateOf(true) }
  // The threshold is in pixels; for example, going from 0 to 40 in one step collapses the button
  // (40 >= 0 + 30), and a later step from 40 to 5 expands it again (5 <= 40 - 30).
  val threshold = 30
  val extended by remember(this) {
    derivedStateOf {
      // Collapse after scrolling down past the threshold, expand again after scrolling up past it or at the top
      var result = isExtended
      // Once collapsed, further downward movement leaves it collapsed, and steps smaller than 30
      // in either direction leave the flag as it is.
      if (value >= previousScrollOffset + threshold && isExtended) result = false
      if (value <= previousScrollOffset - threshold && !isExtended) result = true
      if (value == 0 && !isExtended) result = true
      // The offset is recorded before returning, so the next evaluation measures its change from
      // this value.
      previousScrollOffset = value
      isExtended = result
      result
    }
  }
  return extended
}

/**
 * One round action button: a 48 dp circle holding the action's icon, with its subtitle underneath;
 * the whole column is the click target.
 */
@Composable
fun CardActionItem(action: CardSubtitles, modifier: Modifier = Modifier, onClick: () -> Unit) {
  CompositionLocalProvider(LocalContentColor provides LocalColorPalette.current.textColor) {
    Column(modifier = modifier.clickable(onClick = onClick).padding(vertical = 8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally) {
      Box(
        modifier = Modifier.size(48.dp).background(LocalColorPalette.current.actionBackgroundColor, CircleShape),
        contentAlignment = Alignment.Center
      ) {
        // The action's description field is passed as the icon's image path to SVGIcon.
        SVGIcon(action.description, Modifier.size(24.dp), LocalColorPalette.current.iconColor)
      }
      // A null subtitle shows as empty text, so the column keeps its shape.
      Text(text = action.subtitle.orEmpty(), style = MaterialTheme.typography.bodyMedium)
    }
  }
}

/**
 * Custom layout that gives each child an equal share of the width after the 16 dp horizontal
 * padding and centers it in that share.
 */
@Composable
fun CardActionItemLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
  // Spreads the action items evenly over the available width
  Layout(content = content, modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) { measurables, constraints ->
    val itemWidth = if (measurables.isEmpty()) 0 else constraints.maxWidth / measurables.size
    val placeables = measurables.map {
      // Children may be narrower than their slot but never wider, and their height is left free up
      // to the incoming maximum.
      it.measure(constraints.copy(minWidth = 0, maxWidth = itemWidth, minHeight = 0))
    }
    // The row is as tall as its tallest child, and 0 tall with no children.
    val height = placeables.maxOfOrNull { it.height } ?: 0
    // Each child's x is its slot start plus half the slot's spare room; a 60 px child in the
    // second 90 px slot lands at 90 + 15 = 105, and placeRelative mirrors this in right-to-left
    // layouts.
    layout(constraints.maxWidth, height) {
      placeables.forEachIndexed { index, placeable ->
        placeable.placeRelative(index * itemWidth + (itemWidth - placeable.width) / 2, 0)
      }
    }
  }
}

/**
 * One detail line: a leading icon from detail.status, the title and date as two text lines, and,
 * when detail.body is present, a trailing icon button using body as its image path.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardDetailRow(detail: CardInfo, onClick: () -> Unit, onSecondaryClick: () -> Unit, onLongClick: () -> Unit, modifier: Modifier = Modifier) {
  CompositionLocalProvider(LocalContentColor provides LocalColorPalette.current.textColor) {
    Row(modifier = modifier.testTag("card_details_row")
      .combinedClickable(onLongClick = onLongClick, onClick = onClick).fillMaxWidth()) {

      SVGIcon(detail.status, Modifier.padding(16.dp).size(24.dp), LocalColorPalette.current.iconColor)

      // The text column takes all leftover width; it only adds its own 16 dp end padding when
      // there is no trailing button, since the 56 dp box supplies that spacing otherwise.
      Column(modifier = Modifier.weight(1f).padding(vertical = 16.dp)
        .padding(end = if (detail.body != null) 0.dp else 16.dp)) {
        Text(text = detail.title.orEmpty(), style = MaterialTheme.typography.bodyLarge)
        Text(text = detail.date.orEmpty(), color = LocalColorPalette.current.secondaryTextColor,
          style = MaterialTheme.typography.bodyMedium)
      }

      // The trailing IconButton takes its own taps and calls onSecondaryClick, while taps
      // elsewhere on the row go to onClick, and long presses anywhere on the row outside the
      // button go to onLongClick.
      if (detail.body != null) {
        Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
          IconButton(onClick = onSecondaryClick, modifier = Modifier.size(48.dp)) {
            SVGIcon(detail.body, Modifier.size(24.dp), LocalColorPalette.current.iconColor)
          }
        }
      }
    }
  }
}

/**
 * Assembles the whole screen from CardDetailsState; every user action is passed up through a
 * callback, and only menu expansion and scroll state are kept here.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun CardDetailsScreen(state: CardDetailsState, onClose: () -> Unit, onEditClick: () -> Unit,
                      onVerifyClick: () -> Unit, onExportClick: () -> Unit,
                      onEmailSignatureClick: () -> Unit, onDeleteClick: () -> Unit,
                      onActionClick: (action: CardSubtitles) -> Unit,
                      onDetailClick: (detail: CardInfo) -> Unit,
                      onDetailSecondaryClick: (detail: CardInfo) -> Unit,
                      onDetailLongClick: (detail: CardInfo) -> Unit,
                      onGalleryImageClick: (index: Int) -> Unit,
                      onShareClick: () -> Unit, onDismissDialogRequest: () -> Unit,
                      onConfirmDelete: () -> Unit,
                      nowCardContent: @Composable (card: ItemKind) -> Unit = {}
) {
  CardDetailsTheme(state.colorPalette) {
    // The dialog is composed before the Scaffold whenever state.dialog is non-null; dismissing or
    // confirming goes back through the callbacks, and the state then decides whether it stays
    // shown.
    state.dialog?.let {
      when(it) {
        is CardDetailsState.DialogKind.ConfirmDeleteKind -> ConfirmDeleteDialog(onConfirmDelete, onDismissDialogRequest)
      }
    }

    // Wiring this behavior's nestedScrollConnection into the Scaffold lets the top bar collapse as
    // the body scrolls down and reappear only when scrolling back to the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // This single ScrollState drives both the body scrolling and whether the floating button is
    // expanded.
    val scrollState = rememberScrollState()
    Scaffold(
      modifier = Modifier.semantics { testTagsAsResourceId = true }
        .nestedScroll(scrollBehavior.nestedScrollConnection),
      topBar = {
        var menuExpanded by remember { mutableStateOf(false) }
        TopAppBar(
          title = { },
          navigationIcon = {
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = null) }
          },
          actions = {
            IconButton(onClick = onEditClick) { Icon(Icons.Default.Edit, contentDescription = null) }
            IconButton(onClick = { menuExpanded = true }) { Icon(Icons.Default.MoreVert, contentDescription = null) }
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
              // Each item closes the menu before running its callback. Verify is offered only
              // where the view model allows it: someone else's card that no one has claimed.
              if (state.verifyEnabled) {
                DropdownMenuItem(text = { Text(stringResource(R.string.verify)) },
                  onClick = { menuExpanded = false; onVerifyClick() })
              }
              DropdownMenuItem(text = { Text(stringResource(R.string.export)) },
                onClick = { menuExpanded = false; onExportClick() })
              DropdownMenuItem(text = { Text(stringResource(R.string.email_signature)) },
                onClick = { menuExpanded = false; onEmailSignatureClick() })
              DropdownMenuItem(text = { Text(stringResource(R.string.delete)) },
                onClick = { menuExpanded = false; onDeleteClick() })
            }
          },
          scrollBehavior = scrollBehavior
        )
      },
      floatingActionButton = {
        ExtendedFloatingActionButton(
          text = { Text(stringResource(R.string.share)) },
          icon = { Icon(Icons.Default.Share, contentDescription = null) },
          onClick = onShareClick,
          expanded = scrollState.isFABExtended()
        )
      }
    ) { innerPadding -> ScrollingContent(innerPadding,
      cardContent = {
        HaystackCard(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
          title = state.title, subtitle = state.subtitle, avatarPath = state.avatarPath,
          coverPath = state.coverPath, colorPalette = state.colorPalette)
        CardActionItemLayout {
          // One button per entry in state.actions, in list order; each click passes its own action
          // object back.
          state.actions.forEach { action ->
            CardActionItem(action = action, onClick = { onActionClick(action) })
          }
        }
      },
      metaContent = {
        CardDetailsSection(header = { Text(stringResource(R.string.details)) }) {
          // Every detail is rendered in list order, and each of the three gestures reports the
          // detail that was touched.
          state.details.forEach { detail ->
            CardDetailRow(detail = detail, onClick = { onDetailClick(detail) },
              onSecondaryClick = { onDetailSecondaryClick(detail) },
              onLongClick = { onDetailLongClick(detail) })
          }
        }
        val galleryImages = state.nowCards.filterIsInstance<GalleryCard>().flatMap { it.images }
        if (galleryImages.isNotEmpty()) {
          CardDetailsSection(header = { Text(stringResource(R.string.gallery)) }) {
            // Images from all gallery cards are merged into one list, so the index passed back is
            // the position in that merged list; with gallery cards holding 2 and 3 images, the
            // first image of the second card reports 2.
            galleryImages.forEachIndexed { index, imagePath ->
              AndroidView(::ImageView, Modifier.fillMaxWidth().clickable { onGalleryImageClick(index) }) { view ->
                Picasso.with(view.context).load(imagePath).into(view)
              }
            }
          }
        }
        // The other now cards (the gallery card is the section above), one each, as the view
        // model lists them.
        state.nowCards.filter { it !is GalleryCard }.forEach { card -> nowCardContent(card) }
      },  scrollState = scrollState)
    }
  }
}

/**
 * Rounded, outlined container drawn in palette colors: a padded header in labelLarge and the text
 * color, with content placed directly beneath it.
 */
@Composable
fun CardDetailsSection(header : @Composable () -> Unit,
                       modifier: Modifier = Modifier,
                       content : @Composable ColumnScope.() -> Unit) {
  Surface(modifier = modifier, shape = RoundedCornerShape(16.dp),
    color = Color(LocalColorPalette.current.backgroundColor),
    border = BorderStroke(1.dp, LocalColorPalette.current.outlineColor)) {
    Column {
      // Only the header gets the 16 dp padding; content is drawn edge to edge and handles its own
      // spacing, as the rows and toggle above do.
      Box(modifier = Modifier.padding(16.dp)) {
        CompositionLocalProvider(
          LocalContentColor provides LocalColorPalette.current.textColor,
          LocalTextStyle provides MaterialTheme.typography.labelLarge
        ) {
          header()
        }
      }
      // content runs inside this Column's scope, so callers can use ColumnScope modifiers such as
      // weight.
      content()
    }
  }
}
