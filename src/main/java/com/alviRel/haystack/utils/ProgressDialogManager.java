package com.alviRel.haystack.utils;

import android.app.ProgressDialog;

public class ProgressDialogManager {

    private ProgressDialog dialog;

    public ProgressDialogManager() {
	this(null);
    }

    public ProgressDialogManager(ProgressDialog dialog) {
	setDialog(dialog);
    }

    /**
     * Hides the progress dialog.
     * Returns true if it was visible.
     */
    public boolean dismissDialog() {
	// Returns true even when dismiss throws, because the exception is logged, not rethrown.
	if (dialog != null && dialog.isShowing()) {
	    try {
		dialog.dismiss();
	    } catch (Exception e) {
		Logger.errorWithThrowable("Could not dismiss dialog", e);
	    }
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Sets the underlying progress dialog.
     * If the manager was operating with another dialog, the original one
     * is hidden.
     */
    public void setDialog(ProgressDialog dialog) {
	// Setting the same dialog again does nothing, so a showing dialog stays visible.
	if (this.dialog == dialog) {
	    return;
	}
	// The old dialog is hidden before it is replaced, so no dialog stays on screen without a
	// manager.
	dismissDialog();

	this.dialog = dialog;
    }

    /**
     * Shows the progress dialog, if one is set.
     */
    public void showDialog() {
	if (dialog != null) {
	    dialog.show();
	} else {
	    Logger.error("No progress dialog set");
	}
    }

    /**
     * Shows the progress dialog with the given message resource.
     */
    public void setMessageResource(int resId) {
	// Without a dialog this does nothing, unlike showDialog, which logs an error.
	if (dialog != null) {
	    setMessage(dialog.getContext().getString(resId));
	}
    }

    /**
     * Shows the progress dialog with the given message.
     */
    public void setMessage(String message) {
	if (dialog != null) {
	    dialog.setMessage(message);
	    showDialog();
	}
    }

    /**
     * @param visible If true, shows the dialog, if false, dismisses it.
     */
    public void setVisible(boolean visible) {
	if (visible) {
	    showDialog();
	} else {
	    dismissDialog();
	}
    }
}
