/*
 * Edits a LinkedIn connection detail without showing its text value. For an empty detail,
 * onEditStarted opens the authorization wizard; otherwise it builds a replace/remove option list
 * whose chosen index goes to onAccountOptionSelected. The wizard is a dialog holding a WebView, in
 * which LinkedInWebViewBehaviour, taken from the application's component, loads the authorization
 * page and reports events to WebViewLinkedInListener. That listener toggles the progress bar,
 * shows toasts for errors or a blank page, and closes the dialog. On success it passes the
 * editable and the received code to linkedInListener, whose default is
 * LinkedInEditorBinder::bindLinkedInDetail.
 */
package com.alviRel.haystack.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.common.LinkedInWebViewBehaviour;
import com.alviRel.haystack.common.LinkedInWebViewListener;
import com.alviRel.haystack.dialogs.DialogOption;
import com.alviRel.haystack.dialogs.DialogOptionAdapter;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class LinkedInEditor extends SocialEditor {

    LinkedInEditorListener linkedInListener = LinkedInEditorListener.DEFAULT;

    public LinkedInEditor(Context context) {
        super(context);
    }


    /**
     * Indices follow the option order built in showAccountOptions: 0 restarts the wizard to
     * replace the account, while 1 and any other index remove the detail through the inherited
     * listener.
     */
    private void onAccountOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                showLinkedInWizard();
                break;
            case 1:
            default:
                listener.onRemoveClicked(editable);
                break;
        }
    }

    @Override
    public void onEditStarted() {
        // With no account yet there is nothing to replace or remove, so the wizard opens directly.
        if (editable.isEmpty()) {
            showLinkedInWizard();
        } else {
            showAccountOptions();
        }
    }

    @Override
    void updateView() {
        super.updateView();
        // Hidden again after the parent's update as well as at inflation, so the value text stays
        // hidden after every refresh.
        valueView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        valueView.setVisibility(GONE);
    }

    public void setLinkedInEditorListener(LinkedInEditorListener listener) {
        // Passing null restores DEFAULT, so onAuthCodeReceived always has a listener to call.
        linkedInListener = GeneralUtils.firstNonNull(listener, LinkedInEditorListener.DEFAULT);
    }

    private AlertDialog showAccountOptions() {
        // The order of this list fixes the indices that onAccountOptionSelected switches on.
        List<DialogOption> options = CollectionsKt.listOf(
                new DialogOption(
                        R.string.dialog_edit_button_account_replace,
                        R.drawable.ic_refresh_grey600_24dp
                ),
                new DialogOption(
                        R.string.dialog_edit_button_account_remove,
                        R.drawable.ic_delete_grey600_24dp
                )
        );

        return DialogUtils.createAlertBuilder(getContext())
                .f(new DialogOptionAdapter<>(getContext(), options), this::onAccountOptionSelected)
                .a();
    }


    /*
     *   LinkedIn dialog & WebView
     */

    private AlertDialog showLinkedInWizard() {
        // Requires the application context to be a HaystackApplication; the cast throws otherwise.
        LinkedInWebViewBehaviour linkedInWebViewBehaviour =
                ((HaystackApplication) getContext().getApplicationContext())
                        .getBaseComponent()
                        .linkedInWebViewBehaviour();

        // Created before the WebView listener so that listener can dismiss it on success, error or
        // cancel.
        AlertDialog dialog = DialogUtils.createAlertBuilder(getContext()).create();

        //noinspection ConstantConditions
        LinearLayout container = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_linkedin_wizard, null);
        WebView webView = (WebView) container.findViewById(R.id.webView);
        ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progressIndicator);

        linkedInWebViewBehaviour.loadAuthorizationPage(
                webView,
                "https://api.cardapp.example/1.0/3rd/linkedInAuthentication",
                new WebViewLinkedInListener(dialog, progressBar)
        );

        //noinspection ConstantConditions
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.h(container);
        dialog.show();
        return dialog;
    }


    public interface LinkedInEditorListener {
        LinkedInEditorListener DEFAULT = LinkedInEditorBinder::bindLinkedInDetail;

        void onLinkedInConnected(EditableDetail editable, String code);
    }

    /**
     * Bridges WebView authorization events to this editor; the dialog and the progress bar are
     * null-checked before use.
     */
    private class WebViewLinkedInListener implements LinkedInWebViewListener {
        Dialog dialog;
        ProgressBar progressBar;

        public WebViewLinkedInListener(Dialog dialog, ProgressBar progressBar) {
            this.dialog = dialog;
            this.progressBar = progressBar;
        }

        private void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void setProgressVisible(boolean visible) {
            if (progressBar != null) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onAuthError(String error) {
            Toast.makeText(
                    getContext(),
                    getContext().getString(R.string.dialog_error_unexpected_title) + ": " + error,
                    Toast.LENGTH_LONG
            ).show();
            dismissDialog();
        }

        @Override
        public void onAuthCodeReceived(String code) {
            // The dialog is closed before the code is handed on, so the listener runs with the
            // wizard already gone.
            dismissDialog();
            linkedInListener.onLinkedInConnected(editable, code);
        }

        @Override
        public void onBlankPageLoaded() {
            // Unlike an auth error, a blank page leaves the dialog open after hiding the spinner
            // and warning about the connection.
            setProgressVisible(false);
            Toast.makeText(
                    getContext(),
                    getContext().getString(R.string.toast_linkedin_wizard_internet_problem),
                    Toast.LENGTH_LONG
            ).show();
        }

        @Override
        public void onLoadStarted() {
            setProgressVisible(true);
        }

        @Override
        public void onAuthCancelled() {
            dismissDialog();
        }

        @Override
        public void onRedirectMissed() {
            // Only stops the spinner; the dialog stays open.
            setProgressVisible(false);
        }
    }
}
