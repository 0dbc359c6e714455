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
        BrinoTixLambda1.Content()
    }
    /**
     * Here this is the RowScope of the Row that invokes the lambda, passed on as an ordinary
     * argument.
     */
    val lambda2: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda2.Content(this)
    }
    val lambda3: (@Composable () -> Unit) = {
        BrinoTixLambda3.Content()
    }
    val lambda4: (@Composable () -> Unit) = {
        BrinoTixLambda4.Content()
    }
    val lambda5: (@Composable () -> Unit) = {
        BrinoTixLambda5.Content()
    }
    /**
     * Changing a value between () -> Unit and RowScope.() -> Unit changes its type, so every slot
     * it is passed to must match.
     */
    val lambda6: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda6.Content(this)
    }
    /**
     * This value and the next are both RowScope labels, reading the discard and cancel strings
     * respectively.
     */
    val lambda7: (@Composable () -> Unit) = {
        BrinoTixLambda7.Content()
    }
    val lambda8: (@Composable () -> Unit) = {
        BrinoTixLambda8.Content()
    }
    val lambda9: (@Composable () -> Unit) = {
        BrinoTixLambda9.Content()
    }
    val lambda10: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda10.Content(this)
    }
    val lambda11: (@Composable () -> Unit) = {
        BrinoTixLambda11.Content()
    }
    val lambda12: (@Composable () -> Unit) = {
        BrinoTixLambda12.Content()
    }
    val lambda13: (@Composable () -> Unit) = {
        BrinoTixLambda13.Content()
    }
    val lambda14: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda14.Content(this)
    }
    val lambda15: (@Composable () -> Unit) = {
        BrinoTixLambda15.Content()
    }
    val lambda16: (@Composable () -> Unit) = {
        BrinoTixLambda16.Content()
    }
    val lambda17: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda17.Content(this)
    }
    val lambda18: (@Composable () -> Unit) = {
        BrinoTixLambda18.Content()
    }
    val lambda19: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda19.Content(this)
    }
    val lambda20: (@Composable () -> Unit) = {
        BrinoTixLambda20.Content()
    }
    val lambda21: (@Composable () -> Unit) = {
        BrinoTixLambda21.Content()
    }
    val lambda22: (@Composable () -> Unit) = {
        BrinoTixLambda22.Content()
    }
    val lambda23: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda23.Content(this)
    }
    val lambda24: (@Composable () -> Unit) = {
        BrinoTixLambda24.Content()
    }
    val lambda25: (@Composable () -> Unit) = {
        BrinoTixLambda25.Content()
    }
    val lambda26: (@Composable () -> Unit) = {
        BrinoTixLambda26.Content()
    }
    val lambda27: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda27.Content(this)
    }
    val lambda28: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda28.Content(this)
    }
    val lambda29: (@Composable () -> Unit) = {
        BrinoTixLambda29.Content()
    }
    val lambda30: (@Composable () -> Unit) = {
        BrinoTixLambda30.Content()
    }
    val lambda31: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda31.Content(this)
    }
    val lambda32: (@Composable () -> Unit) = {
        BrinoTixLambda32.Content()
    }
    val lambda33: (@Composable () -> Unit) = {
        BrinoTixLambda33.Content()
    }
    val lambda34: (@Composable () -> Unit) = {
        BrinoTixLambda34.Content()
    }
    val lambda35: (@Composable () -> Unit) = {
        BrinoTixLambda35.Content()
    }
    val lambda36: (@Composable () -> Unit) = {
        BrinoTixLambda36.Content()
    }
    val lambda37: (@Composable () -> Unit) = {
        BrinoTixLambda37.Content()
    }
    val lambda38: (@Composable () -> Unit) = {
        BrinoTixLambda38.Content()
    }
    val lambda39: (@Composable () -> Unit) = {
        BrinoTixLambda39.Content()
    }
    val lambda40: (@Composable () -> Unit) = {
        BrinoTixLambda40.Content()
    }
    val lambda41: (@Composable () -> Unit) = {
        BrinoTixLambda41.Content()
    }
    val lambda42: (@Composable RowScope.() -> Unit) = {
        BrinoTixLambda42.Content(this)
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
