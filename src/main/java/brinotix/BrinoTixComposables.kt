/*
 * Gathers the dialog pieces of the edit flow into one public object of ready-made composable
 * slots, such as labels, titles, texts, buttons, icons and whole dialogs. Each slot is a lambda
 * that calls Content on one internal wrapper object, and each wrapper resolves a string resource,
 * draws an icon or shows a haystack dialog. Callers take a slot either from its property or from
 * the getter of the same base name and invoke it inside their own composition. Outside this
 * module, the internal wrappers can only be reached through these slots. No slot holds state;
 * every string is resolved again each time the slot runs.
 */
package brinotix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The vals are set once, when the object is first initialized. Each property and getter therefore
 * returns the same lambda instance on every call.
 */
@Suppress("FunctionName", "SpellCheckingInspection", "LocalVariableName", "PrivatePropertyName", "ObjectPropertyName")
object BrinoTixComposables {
    /**
     * The loading slot shows the editDialogLabel resource rather than a resource of its own.
     */
    val loadingTextContent: (@Composable () -> Unit) = {
        BrinoTixLoadingText.Content()
    }
    /**
     * Button slots take RowScope as receiver and forward this to the wrapper, so they can only be
     * invoked where a RowScope receiver exists, for example inside a Row or the content lambda of
     * a Material3 Button.
     */
    val cannotEditButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixCannotEditButton.Content(this)
    }
    val cannotEditTitleContent: (@Composable () -> Unit) = {
        BrinoTixCannotEditTitle.Content()
    }
    val cannotEditTextContent: (@Composable () -> Unit) = {
        BrinoTixCannotEditText.Content()
    }
    /**
     * Dialog slots take no parameters. Their close and confirm lambdas are fixed inside the
     * wrapper objects, so a caller cannot supply its own handlers through these slots.
     */
    val cannotEditDialogContent: (@Composable () -> Unit) = {
        BrinoTixCannotEditDialog.Content()
    }
    /**
     * Every button slot for cannotEdit, invalidDetail, imageUploadingError, detailLocked,
     * detailLockedByOrg, couldNotSave, couldNotUpload and emailNotChanged shows the same
     * confirmButtonLabel resource. Changing that string changes all of these buttons.
     */
    val invalidDetailButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixInvalidDetailButton.Content(this)
    }
    val invalidDetailTitleContent: (@Composable () -> Unit) = {
        BrinoTixInvalidDetailTitle.Content()
    }
    val invalidDetailTextContent: (@Composable () -> Unit) = {
        BrinoTixInvalidDetailText.Content()
    }
    val invalidDetailDialogContent: (@Composable () -> Unit) = {
        BrinoTixInvalidDetailDialog.Content()
    }
    val imageUploadingErrorButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixImageUploadingErrorButton.Content(this)
    }
    val imageUploadingErrorTitleContent: (@Composable () -> Unit) = {
        BrinoTixImageUploadingErrorTitle.Content()
    }
    val imageUploadingErrorTextContent: (@Composable () -> Unit) = {
        BrinoTixImageUploadingErrorText.Content()
    }
    val imageUploadingErrorDialogContent: (@Composable () -> Unit) = {
        BrinoTixImageUploadingErrorDialog.Content()
    }
    val detailLockedButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixDetailLockedButton.Content(this)
    }
    /**
     * detailLocked has a button, text and dialog slot but no title slot.
     */
    val detailLockedTextContent: (@Composable () -> Unit) = {
        BrinoTixDetailLockedText.Content()
    }
    val detailLockedDialogContent: (@Composable () -> Unit) = {
        BrinoTixDetailLockedDialog.Content()
    }
    /**
     * detailLockedByOrg has only a button slot and a dialog slot. The organization name it shows
     * is fixed inside BrinoTixDetailLockedByOrgDialog.
     */
    val detailLockedByOrgButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixDetailLockedByOrgButton.Content(this)
    }
    val detailLockedByOrgDialogContent: (@Composable () -> Unit) = {
        BrinoTixDetailLockedByOrgDialog.Content()
    }
    val couldNotSaveButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixCouldNotSaveButton.Content(this)
    }
    val couldNotSaveTitleContent: (@Composable () -> Unit) = {
        BrinoTixCouldNotSaveTitle.Content()
    }
    val couldNotSaveTextContent: (@Composable () -> Unit) = {
        BrinoTixCouldNotSaveText.Content()
    }
    val couldNotSaveDialogContent: (@Composable () -> Unit) = {
        BrinoTixCouldNotSaveDialog.Content()
    }
    val couldNotUploadButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixCouldNotUploadButton.Content(this)
    }
    val couldNotUploadTitleContent: (@Composable () -> Unit) = {
        BrinoTixCouldNotUploadTitle.Content()
    }
    val couldNotUploadTextContent: (@Composable () -> Unit) = {
        BrinoTixCouldNotUploadText.Content()
    }
    val couldNotUploadDialogContent: (@Composable () -> Unit) = {
        BrinoTixCouldNotUploadDialog.Content()
    }
    /**
     * The discard prompt uses two buttons: this one shows discardButtonLabel, and the dismiss slot
     * below shows cancelButtonLabel, the same resource that cancelButtonContent uses.
     */
    val confirmDiscardButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixConfirmDiscardButton.Content(this)
    }
    val confirmDiscardDismissButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixConfirmDiscardDismissButton.Content(this)
    }
    val confirmDiscardTextContent: (@Composable () -> Unit) = {
        BrinoTixConfirmDiscardText.Content()
    }
    val confirmDiscardDialogContent: (@Composable () -> Unit) = {
        BrinoTixConfirmDiscardDialog.Content()
    }
    val emailNotChangedButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixEmailNotChangedButton.Content(this)
    }
    val emailNotChangedTitleContent: (@Composable () -> Unit) = {
        BrinoTixEmailNotChangedTitle.Content()
    }
    val emailNotChangedTextContent: (@Composable () -> Unit) = {
        BrinoTixEmailNotChangedText.Content()
    }
    val emailNotChangedDialogContent: (@Composable () -> Unit) = {
        BrinoTixEmailNotChangedDialog.Content()
    }
    val openingDashboardTextContent: (@Composable () -> Unit) = {
        BrinoTixOpeningDashboardText.Content()
    }
    val openingDashboardDialogContent: (@Composable () -> Unit) = {
        BrinoTixOpeningDashboardDialog.Content()
    }
    /**
     * The image options come as pairs of a text and an icon: choose pairs firstImageOptionLabel
     * with the Image icon, and remove pairs secondImageOptionLabel with the Delete icon.
     */
    val chooseImageTextContent: (@Composable () -> Unit) = {
        BrinoTixChooseImageText.Content()
    }
    val chooseImageIconContent: (@Composable () -> Unit) = {
        BrinoTixChooseImageIcon.Content()
    }
    val removeImageTextContent: (@Composable () -> Unit) = {
        BrinoTixRemoveImageText.Content()
    }
    val removeImageIconContent: (@Composable () -> Unit) = {
        BrinoTixRemoveImageIcon.Content()
    }
    val imageOptionsDialogContent: (@Composable () -> Unit) = {
        BrinoTixImageOptionsDialog.Content()
    }
    val cancelButtonContent: (@Composable RowScope.() -> Unit) = {
        BrinoTixCancelButton.Content(this)
    }

    // The slots under the names the dialogs use.
    fun loadingText() = loadingTextContent
    /**
     * Getters return the stored lambda without invoking it, so calling one outside a composition
     * draws nothing. None of the Dialog slots, and not cancelButtonContent, has a getter; those
     * are reached through the property.
     */
    fun cannotEditButton() = cannotEditButtonContent
    fun cannotEditTitle() = cannotEditTitleContent
    fun cannotEditText() = cannotEditTextContent
    fun invalidDetailButton() = invalidDetailButtonContent
    fun invalidDetailTitle() = invalidDetailTitleContent
    fun invalidDetailText() = invalidDetailTextContent
    fun imageUploadingErrorButton() = imageUploadingErrorButtonContent
    fun imageUploadingErrorTitle() = imageUploadingErrorTitleContent
    fun imageUploadingErrorText() = imageUploadingErrorTextContent
    fun detailLockedButton() = detailLockedButtonContent
    fun detailLockedText() = detailLockedTextContent
    fun detailLockedByOrgButton() = detailLockedByOrgButtonContent
    fun couldNotSaveButton() = couldNotSaveButtonContent
    fun couldNotSaveTitle() = couldNotSaveTitleContent
    fun couldNotSaveText() = couldNotSaveTextContent
    fun couldNotUploadButton() = couldNotUploadButtonContent
    fun couldNotUploadTitle() = couldNotUploadTitleContent
    fun couldNotUploadText() = couldNotUploadTextContent
    fun confirmDiscardButton() = confirmDiscardButtonContent
    fun confirmDiscardDismissButton() = confirmDiscardDismissButtonContent
    fun confirmDiscardText() = confirmDiscardTextContent
    fun emailNotChangedButton() = emailNotChangedButtonContent
    fun emailNotChangedTitle() = emailNotChangedTitleContent
    fun emailNotChangedText() = emailNotChangedTextContent
    fun openingDashboardText() = openingDashboardTextContent
    fun chooseImageText() = chooseImageTextContent
    fun chooseImageIcon() = chooseImageIconContent
    fun removeImageText() = removeImageTextContent
    fun removeImageIcon() = removeImageIconContent
}
