package brinotix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is a val of a singleton object, so it is built once on first access. Every caller
 * then gets the same instance, which keeps slot arguments equal across recompositions.
 */
@Suppress("FunctionName", "SpellCheckingInspection", "LocalVariableName", "PrivatePropertyName", "ObjectPropertyName")
object BrinoTixComposables {
    /**
     * Plain slots take no receiver. RowScope slots are marked by their type and forward this to
     * Content.
     */
    val lambda1: (@Composable () -> Unit) = {
        BrinoTixLoadingText.Content()
    }
    /**
     * Here this is the RowScope of the Row that invokes the lambda, passed on as an ordinary
     * argument.
     */
    val lambda2: (@Composable RowScope.() -> Unit) = {
        BrinoTixCannotEditButton.Content(this)
    }
    val lambda3: (@Composable () -> Unit) = {
        BrinoTixCannotEditTitle.Content()
    }
    val lambda4: (@Composable () -> Unit) = {
        BrinoTixCannotEditText.Content()
    }
    val lambda5: (@Composable () -> Unit) = {
        BrinoTixCannotEditDialog.Content()
    }
    /**
     * Changing a value between () -> Unit and RowScope.() -> Unit changes its type, so every slot
     * it is passed to must match.
     */
    val lambda6: (@Composable RowScope.() -> Unit) = {
        BrinoTixInvalidDetailButton.Content(this)
    }
    /**
     * This value and the next are both RowScope labels, reading the discard and cancel strings
     * respectively.
     */
    val lambda7: (@Composable () -> Unit) = {
        BrinoTixInvalidDetailTitle.Content()
    }
    val lambda8: (@Composable () -> Unit) = {
        BrinoTixInvalidDetailText.Content()
    }
    val lambda9: (@Composable () -> Unit) = {
        BrinoTixInvalidDetailDialog.Content()
    }
    val lambda10: (@Composable RowScope.() -> Unit) = {
        BrinoTixImageUploadingErrorButton.Content(this)
    }
    val lambda11: (@Composable () -> Unit) = {
        BrinoTixImageUploadingErrorTitle.Content()
    }
    val lambda12: (@Composable () -> Unit) = {
        BrinoTixImageUploadingErrorText.Content()
    }
    val lambda13: (@Composable () -> Unit) = {
        BrinoTixImageUploadingErrorDialog.Content()
    }
    val lambda14: (@Composable RowScope.() -> Unit) = {
        BrinoTixDetailLockedButton.Content(this)
    }
    val lambda15: (@Composable () -> Unit) = {
        BrinoTixDetailLockedText.Content()
    }
    val lambda16: (@Composable () -> Unit) = {
        BrinoTixDetailLockedDialog.Content()
    }
    val lambda17: (@Composable RowScope.() -> Unit) = {
        BrinoTixDetailLockedByOrgButton.Content(this)
    }
    val lambda18: (@Composable () -> Unit) = {
        BrinoTixDetailLockedByOrgDialog.Content()
    }
    val lambda19: (@Composable RowScope.() -> Unit) = {
        BrinoTixCouldNotSaveButton.Content(this)
    }
    val lambda20: (@Composable () -> Unit) = {
        BrinoTixCouldNotSaveTitle.Content()
    }
    val lambda21: (@Composable () -> Unit) = {
        BrinoTixCouldNotSaveText.Content()
    }
    val lambda22: (@Composable () -> Unit) = {
        BrinoTixCouldNotSaveDialog.Content()
    }
    val lambda23: (@Composable RowScope.() -> Unit) = {
        BrinoTixCouldNotUploadButton.Content(this)
    }
    val lambda24: (@Composable () -> Unit) = {
        BrinoTixCouldNotUploadTitle.Content()
    }
    val lambda25: (@Composable () -> Unit) = {
        BrinoTixCouldNotUploadText.Content()
    }
    val lambda26: (@Composable () -> Unit) = {
        BrinoTixCouldNotUploadDialog.Content()
    }
    val lambda27: (@Composable RowScope.() -> Unit) = {
        BrinoTixConfirmDiscardButton.Content(this)
    }
    val lambda28: (@Composable RowScope.() -> Unit) = {
        BrinoTixConfirmDiscardDismissButton.Content(this)
    }
    val lambda29: (@Composable () -> Unit) = {
        BrinoTixConfirmDiscardText.Content()
    }
    val lambda30: (@Composable () -> Unit) = {
        BrinoTixConfirmDiscardDialog.Content()
    }
    val lambda31: (@Composable RowScope.() -> Unit) = {
        BrinoTixEmailNotChangedButton.Content(this)
    }
    val lambda32: (@Composable () -> Unit) = {
        BrinoTixEmailNotChangedTitle.Content()
    }
    val lambda33: (@Composable () -> Unit) = {
        BrinoTixEmailNotChangedText.Content()
    }
    val lambda34: (@Composable () -> Unit) = {
        BrinoTixEmailNotChangedDialog.Content()
    }
    val lambda35: (@Composable () -> Unit) = {
        BrinoTixOpeningDashboardText.Content()
    }
    val lambda36: (@Composable () -> Unit) = {
        BrinoTixOpeningDashboardDialog.Content()
    }
    val lambda37: (@Composable () -> Unit) = {
        BrinoTixChooseImageText.Content()
    }
    val lambda38: (@Composable () -> Unit) = {
        BrinoTixChooseImageIcon.Content()
    }
    val lambda39: (@Composable () -> Unit) = {
        BrinoTixRemoveImageText.Content()
    }
    val lambda40: (@Composable () -> Unit) = {
        BrinoTixRemoveImageIcon.Content()
    }
    val lambda41: (@Composable () -> Unit) = {
        BrinoTixImageOptionsDialog.Content()
    }
    val lambda42: (@Composable RowScope.() -> Unit) = {
        BrinoTixCancelButton.Content(this)
    }

    // The slots under the names the dialogs use.
    fun loadingText() = lambda1
    fun cannotEditButton() = lambda2
    fun cannotEditTitle() = lambda3
    fun cannotEditText() = lambda4
    fun invalidDetailButton() = lambda6
    fun invalidDetailTitle() = lambda7
    fun invalidDetailText() = lambda8
    fun imageUploadingErrorButton() = lambda10
    fun imageUploadingErrorTitle() = lambda11
    fun imageUploadingErrorText() = lambda12
    fun detailLockedButton() = lambda14
    fun detailLockedText() = lambda15
    fun detailLockedByOrgButton() = lambda17
    fun couldNotSaveButton() = lambda19
    fun couldNotSaveTitle() = lambda20
    fun couldNotSaveText() = lambda21
    fun couldNotUploadButton() = lambda23
    fun couldNotUploadTitle() = lambda24
    fun couldNotUploadText() = lambda25
    fun confirmDiscardButton() = lambda27
    fun confirmDiscardDismissButton() = lambda28
    fun confirmDiscardText() = lambda29
    fun emailNotChangedButton() = lambda31
    fun emailNotChangedTitle() = lambda32
    fun emailNotChangedText() = lambda33
    fun openingDashboardText() = lambda35
    fun chooseImageText() = lambda37
    fun chooseImageIcon() = lambda38
    fun removeImageText() = lambda39
    fun removeImageIcon() = lambda40
}
