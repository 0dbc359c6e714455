/*
 * Wraps at most one ProgressDialog, and replacing it dismisses the previous one if that one is
 * showing. Setting a message also shows the dialog. While no dialog is set, every method does
 * nothing, except show, which logs an error.
 */
package app.util2;

import android.app.ProgressDialog;

/**
 * Holds one progress dialog and shows, updates or dismisses it.
 */
public class ProgressDialogHelper {

    private ProgressDialog dialog;

    public ProgressDialogHelper() {
        this(null);
    }

    public ProgressDialogHelper(ProgressDialog dialog) {
        setDialog(dialog);
    }

    public void setDialog(ProgressDialog dialog) {
        // Passing the current dialog again returns early, so it is not dismissed.
        if (this.dialog == dialog) {
            return;
        }

        // The old dialog is dismissed before being replaced; passing null dismisses it and clears
        // the field.
        dismissDialog();
        this.dialog = dialog;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            AppLogger.error("No progress dialog set");
        }
    }

    /**
     * Returns true whenever the dialog was showing, even if dismiss threw and the error was only
     * logged.
     */
    public boolean dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                AppLogger.errorWithException("Could not dismiss dialog", e);
            }
            return true;
        }
        return false;
    }

    public void setMessageResource(int m) {
        if (dialog != null) {
            // The resource is resolved through the dialog's own context.
            setMessage(dialog.getContext().getString(m));
        }
    }

    public void setMessage(String m) {
        if (dialog != null) {
            dialog.setMessage(m);
            // Setting a message also shows the dialog.
            show();
        }
    }

}
