/*
 * Compose dialogs for an edit screen, with BrinoTix as the single entry point that turns a loading
 * flag and an optional EditState.EditDialog value into at most one visible dialog. Most alert
 * dialogs take their button, title and text slots ready-made from BrinoTixComposables. The
 * list-style dialogs are built from EditDialogContent and DialogListOption rows, and the progress
 * dialogs go through EditProgressDialog. VectorIcon loads a remote image with Picasso into a
 * wrapped ImageView. All the theme changes come from EditDialogTheme, which BrinoTix wraps around
 * every dialog.
 */
package com.alviRel.haystack.ui.edit

import android.widget.ImageView
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import brinotix.BrinoTixComposables
import com.squareup.picasso.Picasso
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue
import app.resources3.ResourceIdsPrimary
import app.util2.ClickHelper

@Composable
fun CannotEditDialog(onDismissRequest: () -> Unit) {
	// The button and a back press or outside tap all call onDismissRequest. The dialog only
	// informs the user and offers no separate action.
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.cannotEditButton()
			)
		},
		title = BrinoTixComposables.cannotEditTitle(),
		text = BrinoTixComposables.cannotEditText()
	)
}

@Composable
fun ConfirmDiscardDialog(
	onConfirm: () -> Unit,
	onDismissRequest: () -> Unit,
) {
	// Only the confirm button calls onConfirm. A back press, an outside tap and the dismiss button
	// all go to onDismissRequest, so a discard needs an explicit tap.
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onConfirm,
				content = BrinoTixComposables.confirmDiscardButton()
			)
		},
		dismissButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.confirmDiscardDismissButton()
			)
		},
		text = BrinoTixComposables.confirmDiscardText()
	)
}

@Composable
fun CouldNotSaveDialog(onDismissRequest: () -> Unit) {
	// Like CannotEditDialog, every way out of this dialog calls the same callback.
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.couldNotSaveButton()
			)
		},
		title = BrinoTixComposables.couldNotSaveTitle(),
		text = BrinoTixComposables.couldNotSaveText()
	)
}

@Composable
fun CouldNotUploadDialog(onDismissRequest: () -> Unit) {
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.couldNotUploadButton()
			)
		},
		title = BrinoTixComposables.couldNotUploadTitle(),
		text = BrinoTixComposables.couldNotUploadText()
	)
}

@Composable
fun DetailLockedByOrgDialog(
	onDismissRequest: () -> Unit,
	organization: String?,
) {
	// This dialog has no title. Its text depends on whether an organization name is known.
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.detailLockedByOrgButton()
			)
		},
		text = {
			Text(
				text = if (organization != null) {
					// The organization name is formatted into the string resource. When it is
					// null, the generic locked text is shown instead.
					stringResource(ResourceIdsPrimary.detail_locked_by_organization, organization)
				} else {
					stringResource(ResourceIdsPrimary.detail_locked)
				}
			)
		}
	)
}

@Composable
fun DetailLockedDialog(onDismissRequest: () -> Unit) {
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.detailLockedButton()
			)
		},
		text = BrinoTixComposables.detailLockedText()
	)
}

@Composable
fun DetailSelectorDialog(
	details: List<CategoryColumnFull>,
	onDismissRequest: () -> Unit,
	onDetailSelected: (CategoryColumnFull) -> Unit,
) {
	// Picking a detail calls only onDetailSelected, never onDismissRequest. The dialog stays up
	// until the caller changes the dialog type that BrinoTix receives.
	Dialog(onDismissRequest) {
		EditDialogContent {
			DialogListOptions(details) { detail ->
				onDetailSelected(detail)
			}
		}
	}
}

@Composable
fun DialogListOption(
	onClick: () -> Unit = {},
	text: @Composable () -> Unit = {},
	icon: @Composable () -> Unit = {},
	modifier: Modifier = Modifier,
) {
	// Modifier order matters here. The caller's modifier comes first, and clickable is applied
	// before padding, so the whole row, padding included, responds to taps.
	// minimumInteractiveComponentSize keeps the row at least at the platform's minimum touch size.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.minimumInteractiveComponentSize()
			.clickable(
				interactionSource = remember { MutableInteractionSource() },
				indication = LocalIndication.current,
				onClick = onClick
			)
			.padding(12.dp),
		horizontalArrangement = Arrangement.spacedBy(space = 12.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// Icons are drawn with a reduced content alpha
		CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
			icon()
		}
		text()
	}
}

/**
 * One option a detail: its icon and its title.
 */
@Composable
fun DialogListOptions(
	details: List<CategoryColumnFull>,
	onDetailClick: (CategoryColumnFull) -> Unit,
) {
	Column {
		// Each detail becomes one row, in list order, and an empty list gives an empty column. A
		// null title shows as empty text, and a null link reaches VectorIcon, which then starts no
		// image load.
		details.forEach { detail ->
			DialogListOption(
				onClick = { onDetailClick(detail) },
				text = { Text(detail.title.orEmpty()) },
				icon = { VectorIcon(url = detail.link) },
			)
		}
	}
}

@Composable
fun EditDialogContent(content: @Composable () -> Unit) {
	// contentColorFor picks the theme's content color that pairs with the background, and the
	// dialog content inherits it.
	val backgroundColor = MaterialTheme.colors.background
	Surface(
		shape = MaterialTheme.shapes.medium,
		color = backgroundColor,
		contentColor = contentColorFor(backgroundColor = backgroundColor),
		content = content
	)
}

@Composable
fun EditDialogTheme(content: @Composable () -> Unit) {
	// The current theme colors are copied, and only primary and onPrimary are overridden. The
	// Buttons in these dialogs draw with the primary color.
	MaterialTheme(
		colors = MaterialTheme.colors.copy(
			primary = Color(0xFF00BCD4),
			onPrimary = Color.White
		),
		content = content
	)
}

@Composable
fun BrinoTix(
	isLoading: Boolean,
	type: EditState.EditDialog?,
	onDismissRequest: () -> Unit,
	onConfirmDiscard: () -> Unit,
	onAddDetail: (CategoryColumnFull) -> Unit,
	onConfirmEmailChange: () -> Unit,
	onReplaceImage: (CategoryColumnValue) -> Unit,
	onRemoveImage: (CategoryColumnValue) -> Unit,
) {
	EditDialogTheme {
		// isLoading takes precedence, so while it is true the type is ignored. When isLoading is
		// false and type is null, nothing is shown.
		when {
			isLoading -> LoadingDialog()

			type != null -> {
				// Each subtype maps to exactly one dialog. Only DetailSelector,
				// FieldLockedByOrganization and ImageOptions pass data from the type into their
				// dialog.
				when (type) {
					is EditState.EditDialog.CannotEdit -> CannotEditDialog(onDismissRequest)
					is EditState.EditDialog.CouldNotSave -> CouldNotSaveDialog(onDismissRequest)
					is EditState.EditDialog.CouldNotUpload -> CouldNotUploadDialog(onDismissRequest)
					is EditState.EditDialog.DetailSelector -> DetailSelectorDialog(
						details = type.details,
						onDismissRequest = onDismissRequest,
						onDetailSelected = onAddDetail,
					)

					is EditState.EditDialog.EmailChangeNotification -> EmailNotChangedDialog(
						onConfirmEmailChange
					)

					is EditState.EditDialog.FieldLocked -> DetailLockedDialog(onDismissRequest)

					is EditState.EditDialog.FieldLockedByOrganization -> DetailLockedByOrgDialog(
						onDismissRequest,
						type.organization
					)

					is EditState.EditDialog.ImageOptions -> ImageOptionsDialog(
						onDismissRequest = onDismissRequest,
						onChoose = { onReplaceImage(type.detail) },
						onRemove = { onRemoveImage(type.detail) },
					)

					is EditState.EditDialog.ImageUploadingError -> ImageUploadingErrorDialog(
						onDismissRequest
					)

					is EditState.EditDialog.InvalidDetail -> InvalidDetailDialog(onDismissRequest)

					is EditState.EditDialog.ConfirmDiscard -> ConfirmDiscardDialog(
						onConfirm = onConfirmDiscard,
						onDismissRequest = onDismissRequest
					)

					is EditState.EditDialog.OpeningDashboardProgress -> OpeningDashboardDialog(
						onDismissRequest
					)
				}
			}
		}
	}
}

@Composable
fun EditProgressDialog(
	onDismissRequest: (() -> Unit)? = null,
	text: @Composable () -> Unit = {},
) {
	// The listener is remembered with onDismissRequest as its key, so it is rebuilt only when that
	// callback changes. With a null callback it does nothing, since Dialog requires a non-null
	// listener.
	val listener = remember<() -> Unit>(onDismissRequest) {
		{
			onDismissRequest?.invoke()
		}
	}

	// Without a dismiss callback the dialog cannot be dismissed by the user
	Dialog(
		onDismissRequest = listener,
		properties = DialogProperties(
			dismissOnBackPress = onDismissRequest != null,
			dismissOnClickOutside = onDismissRequest != null
		)
	) {
		EditDialogContent {
			text()
		}
	}
}

/**
 * Both the button and a back press or outside tap call the same callback. BrinoTix passes
 * onConfirmEmailChange here, so any dismissal also confirms the change.
 */
@Composable
fun EmailNotChangedDialog(onDismissRequest: () -> Unit) {
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.emailNotChangedButton()
			)
		},
		title = BrinoTixComposables.emailNotChangedTitle(),
		text = BrinoTixComposables.emailNotChangedText()
	)
}

@Composable
fun ImageOptionsDialog(
	onDismissRequest: () -> Unit,
	onChoose: () -> Unit,
	onRemove: () -> Unit,
) {
	// As in DetailSelectorDialog, choosing an option does not dismiss the dialog by itself.
	Dialog(onDismissRequest) {
		EditDialogContent {
			Column {
			DialogListOption(
				onClick = onChoose,
				icon = BrinoTixComposables.chooseImageIcon(),
				text = BrinoTixComposables.chooseImageText()
			)
			DialogListOption(
				onClick = onRemove,
				icon = BrinoTixComposables.removeImageIcon(),
				text = BrinoTixComposables.removeImageText()
			)
			}
		}
	}
}

@Composable
fun ImageUploadingErrorDialog(onDismissRequest: () -> Unit) {
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.imageUploadingErrorButton()
			)
		},
		title = BrinoTixComposables.imageUploadingErrorTitle(),
		text = BrinoTixComposables.imageUploadingErrorText()
	)
}

@Composable
fun InvalidDetailDialog(onDismissRequest: () -> Unit) {
	AlertDialog(
		onDismissRequest = onDismissRequest,
		confirmButton = {
			Button(
				onClick = onDismissRequest,
				content = BrinoTixComposables.invalidDetailButton()
			)
		},
		title = BrinoTixComposables.invalidDetailTitle(),
		text = BrinoTixComposables.invalidDetailText()
	)
}

@Composable
fun LoadingDialog() {
	// No dismiss callback is passed, so the user cannot close this dialog. It goes away only when
	// BrinoTix is called with isLoading set to false.
	EditProgressDialog(text = BrinoTixComposables.loadingText())
}

@Composable
fun OpeningDashboardDialog(onDismissRequest: () -> Unit) {
	// Unlike LoadingDialog, this progress dialog can be closed by a back press or an outside tap.
	EditProgressDialog(onDismissRequest, BrinoTixComposables.openingDashboardText())
}

@Composable
fun VectorIcon(
	url: String? = null,
	modifier: Modifier = Modifier,
	tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
	// The factory creates the ImageView once. The update block runs again when url or tint change
	// on recomposition.
	AndroidView(
		factory = ::ImageView,
		modifier = modifier,
		update = { view ->
			if (!view.isInEditMode) {
				val imageLoader = Picasso.with(view.context)
				// Any pending Picasso request for this view is cancelled first. This keeps a
				// slower load for an earlier url from finishing after the current one.
				imageLoader.cancelRequest(view)
				if (url != null) {
					// The tint is applied only when there is a url to load.
					ClickHelper.setImageTint(view, tint.toArgb())
					// fit() resizes the image to the view's measured bounds, and centerInside
					// keeps the aspect ratio so the whole image fits inside them.
					imageLoader
						.load(url)
						.fit()
						.centerInside()
						.into(view)
				}
			}
		},
	)
}
