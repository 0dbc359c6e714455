/*
 * Holds an immutable description of the card-editing screen: progress and prompt flags, the loaded
 * card, avatar and cover images, four detail sections, and optional dialog and navigation values.
 * Because these are data classes, a change is made by copy() into a new instance rather than by
 * mutation. Each section starts with a localized header from a resource id, no details and adding
 * disabled. A null card, dialog or navigation means none is set.
 */
package com.alviRel.haystack.ui.edit

import android.net.Uri
import com.alviRel.haystack.common.ImageType
import app.model.Card
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue
import app.resources3.ResourceIdsPrimary
import app.util2.LocalizableString
import app.util2.fromResource

/**
 * Only the three flags have no defaults, so every construction must pass them; detailToEdit starts
 * null and finished starts false.
 */
data class EditState (
    val showingProgress: Boolean,
    val showingPremiumPrompt: Boolean,
    val showingDashboardPrompt: Boolean,
    val card: Card? = null,
    val avatar: Image? = null,
    val cover: Image? = null,
    val basicDetails: ListSection = ListSection(fromResource(ResourceIdsPrimary.basicDetailsHeader)),
    val contactDetails: ListSection = ListSection(fromResource(ResourceIdsPrimary.contactDetailsHeader)),
    val socialDetails: ListSection = ListSection(fromResource(ResourceIdsPrimary.socialDetailsHeader)),
    val galleryDetails: GallerySection = GallerySection(fromResource(ResourceIdsPrimary.galleryDetailsHeader)),
    val detailToEdit: CategoryColumnValue? = null,
    val dialog: EditDialog? = null,
    val finished: Boolean = false,
    val navigation: EditNavigation? = null
) {
    /**
     * The sealed interface lets a when over dialog be exhaustive. DetailSelector carries the
     * columns on offer, and FieldLockedByOrganization carries an organization name that may be
     * null.
     */
    sealed interface EditDialog {
        data object ConfirmDiscard: EditDialog
        data object CouldNotSave: EditDialog
        data object CouldNotUpload: EditDialog
        data class DetailSelector(val details: List<CategoryColumnFull>): EditDialog
        data object FieldLocked: EditDialog
        data class FieldLockedByOrganization(val organization: String?): EditDialog
        data object ImageUploadingError: EditDialog
        data object InvalidDetail: EditDialog
        data object EmailChangeNotification: EditDialog
        data object CannotEdit: EditDialog
        data object OpeningDashboardProgress: EditDialog
        data class ImageOptions(
            val detail: CategoryColumnValue,
        ): EditDialog
    }

    /**
     * Each variant names a destination plus the data it needs. For example, CropImage carries the
     * source Uri, the ImageType and the aspect ratio as two integers, aspectX over aspectY.
     */
    sealed interface EditNavigation {
        data object SignIn: EditNavigation
        data class AddressEditor(val detail: CategoryColumnValue): EditNavigation
        data class AdminDashboard(val url: String): EditNavigation
        data class PickImage(val imageType: ImageType): EditNavigation
        data class CropImage(
            val uri: Uri,
            val imageType: ImageType,
            val aspectX: Int,
            val aspectY: Int
        ): EditNavigation
        data object Premium: EditNavigation
        data object YourNotAnAdmin: EditNavigation
    }

    /**
     * An image with a null path still carries its isEditable flag.
     */
    data class Image(
        val path: String?,
        val isEditable: Boolean
    )

    /**
     * isLimitReached is a separate field from isAddEnabled, so the two flags are set
     * independently.
     */
    data class GallerySection(
        val header: LocalizableString,
        val details: List<GalleryDetail> = emptyList(),
        val isAddEnabled: Boolean = false,
        val isLimitReached: Boolean = false
    ) {
        /**
         * Each entry keeps its CategoryColumnValue, which links a shown path back to its column.
         */
        data class GalleryDetail(
            val path: String?,
            val isEditable: Boolean,
            val editableDetail: CategoryColumnValue
        )
    }

    data class ListSection(
        val header: LocalizableString,
        val details: List<ListDetail> = emptyList(),
        val isAddEnabled: Boolean = false
    ) {
        /**
         * Both value and error may be null, while editableDetail always ties the row to its column
         * value.
         */
        data class ListDetail(
            val value: String?,
            val isEditable: Boolean,
            val error: String?,
            val editableDetail: CategoryColumnValue
        )
    }
}
