/*
 * Mirrors R.string ids as static int fields of one class, so callers refer to strings through
 * these names; each field is set from R once, when the class is first loaded.
 */
package resources;

import com.alviRel.haystack.R;

/**
 * String ids under the names callers use.
 */
public final class Strings {
    /**
     * Values are resource ids, not text; resolve each through a Context or Resources getString
     * call before showing it.
     */
    public static int actionDescription = R.string.actionDescription;
    public static int cancelLabel = R.string.cancelLabel;
    public static int confirmClaimMessage = R.string.confirmClaimMessage;
    public static int confirmClaimTitle = R.string.confirmClaimTitle;
    public static int confirmLabel = R.string.confirmLabel;
    public static int connectionErrorMessage = R.string.connectionErrorMessage;
    /**
     * Titles and messages are separate ids, so showing a titled message such as a connection error
     * needs two fields.
     */
    public static int connectionErrorTitle = R.string.connectionErrorTitle;
    public static int firstOptionLabel = R.string.firstOptionLabel;
    public static int genericErrorMessage = R.string.genericErrorMessage;
    public static int genericErrorTitle = R.string.genericErrorTitle;
    public static int itemNotFoundMessage = R.string.itemNotFoundMessage;
    public static int itemNotFoundTitle = R.string.itemNotFoundTitle;
    public static int laterLabel = R.string.laterLabel;
    public static int loadingAdminDashboard = R.string.loadingAdminDashboard;
    public static int loadingItems = R.string.loadingItems;
    public static int newItemErrorMessage = R.string.newItemErrorMessage;
    public static int noEmailMessage = R.string.noEmailMessage;
    public static int noEmailTitle = R.string.noEmailTitle;
    public static int noticeText = R.string.noticeText;
    public static int okLabel = R.string.okLabel;
    public static int proceedLabel = R.string.proceedLabel;
    public static int restoreMessage = R.string.restoreMessage;
    public static int restoreTitle = R.string.restoreTitle;
    public static int screenTitle = R.string.screenTitle;
    public static int secondOptionLabel = R.string.secondOptionLabel;
    public static int toastFailure = R.string.toastFailure;
    public static int toastSuccess = R.string.toastSuccess;
    /**
     * Public and non-final like every field here, so assigning a new id changes what each later
     * reader gets.
     */
    public static int unknownErrorMessage = R.string.unknownErrorMessage;
}
