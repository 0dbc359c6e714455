/*
 * Defines what an edit screen needs from its view model: one observable EditState to render and a
 * set of event callbacks, most taking no arguments or a single detail, column or image Uri. The
 * screen never changes state itself; it calls a method here and then redraws from the next value
 * that state emits.
 */
package brinotix

import android.net.Uri
import app.model.CategoryColumnFull
import app.model.CategoryColumnValue
import com.alviRel.haystack.common.ImageType
import com.alviRel.haystack.ui.edit.EditState
import kotlinx.coroutines.flow.StateFlow

/**
 * What the edit screen reads and calls on its view model.
 */
interface EditViewModelBase {

    /**
     * As a StateFlow it always holds a current value, so the screen can draw before any event; a
     * slow collector may miss intermediate states and see only the latest.
     */
    val state: StateFlow<EditState>

    fun onCoverClicked()

    fun onImageCropped(imageType: ImageType, croppedImageUri: Uri)

    fun onSaveClicked()

    fun onDetailReset(detail: CategoryColumnValue)

    fun onAvatarClicked()

    fun gotoDashboard()

    fun addDetail(prototype: CategoryColumnFull)

    fun onAddContact()

    fun onNavigationDismissed()

    fun onDetailClicked(detail: CategoryColumnValue)

    fun close()

    fun onDoneClicked()

    fun onDetailRemoved(detail: CategoryColumnValue)

    fun detailChanged(detail: CategoryColumnValue)

    fun onDetailDiscarded(detail: CategoryColumnValue)

    fun onDialogDismissed()

    fun uploadPhoto(uri: Uri)

    fun onAddCoreDetail()

    fun onAddSocialDetail()

    fun onImageSelected(imageType: ImageType, uri: Uri)

    fun clickedPremiumInfo()

    fun onSaveRequested()

    fun clearDetailToEdit()

    fun onAddPhoto()

    fun finish()
}
