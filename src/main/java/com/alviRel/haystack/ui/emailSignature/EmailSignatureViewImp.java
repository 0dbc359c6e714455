package com.alviRel.haystack.ui.emailSignature;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.GeneralUtils;

/**
 * Android side of the email signature view. All three constructor arguments must be non-null.
 */
public class EmailSignatureViewImp implements EmailSignaturePresenter.EmailSignatureView {
    final FragmentActivity activity;
    EmailSignaturePresenter presenter;
    final View snackBarView;

    public EmailSignatureViewImp(FragmentActivity activity,
                                 EmailSignaturePresenter presenter,
                                 View snackBarView) {
        this.activity = GeneralUtils.checkNotNull(activity, "activity was null");
        this.presenter = GeneralUtils.checkNotNull(presenter, "presenter was null");
        this.snackBarView = GeneralUtils.checkNotNull(snackBarView, "snackBarView was null");
    }

    @Override
    public void showSignatureSent(String recipientEmail) {
        Snackbar snackbar = Snackbar.make(snackBarView,
                activity.getString(R.string.dialog_email_signature_finished_message, recipientEmail),
                Snackbar.LENGTH_LONG);

        // Allows up to three lines of message text, so a message that includes the recipient
        // address is not cut short.
        TextView textView = snackbar.F().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);

        snackbar.R();
    }

    @Override
    public void showNotifyConfirmation() {
        Snackbar snackbar = Snackbar.make(snackBarView,
                R.string.dialog_email_signature_notify_confirmation,
                Snackbar.LENGTH_LONG);

        // Same three-line limit as showSignatureSent.
        TextView textView = snackbar.F().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);

        snackbar.R();
    }

    @Override
    public void showDisabledDialog() {
        DialogUtils
                .createAlertBuilder(activity)
                .setTitle(R.string.dialog_email_signature_disabled_title)
                .i(R.string.dialog_email_signature_disabled_message)
                .n(R.string.button_cancel, null)
                .b(R.string.dialog_email_signature_disabled_notify,
                        new DialogInterface.OnClickListener() {
                            // Asks the presenter to notify the admin. The result returns through
                            // showNotifyConfirmation or showError.
                            public void onClick(DialogInterface dialog, int id) {
                                presenter.notifyAdmin();
                            }
                        })
                .a();
    }

    @Override
    public void showStartDialog() {
        DialogUtils.createAlertBuilder(activity)
                .setTitle(R.string.dialog_email_signature_start_title)
                .i(R.string.dialog_email_signature_start_message)
                .n(R.string.button_cancel, null)
                .b(R.string.dialog_email_signature_start_send_email,
                        new DialogInterface.OnClickListener() {
                            // Sends the signature email. The recipient comes back through
                            // showSignatureSent.
                            public void onClick(DialogInterface dialog, int id) {
                                presenter.sendSignatureEmail();
                            }
                        })
                .a();
    }

    /**
     * Nothing is shown for cards that are not premium.
     */
    @Override
    public void showNotAvailable() {
    }

    @Override
    public void showError() {
        // Every failure shows the same generic dialog.
        DialogUtils.showUnknownFailureDialog(activity);
    }
}
