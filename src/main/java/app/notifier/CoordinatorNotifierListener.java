package app.notifier;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.AvatarCoverHelper;

/**
 * Android side of the email signature view. All three constructor arguments must be non-null.
 */
public class CoordinatorNotifierListener implements CardNotifier.Listener {
    final FragmentActivity activity;
    CardNotifier presenter;
    final View snackBarView;

    public CoordinatorNotifierListener(FragmentActivity activity,
                                 CardNotifier presenter,
                                 View snackBarView) {
        this.activity = AvatarCoverHelper.checkNotNull(activity, "activity was null");
        this.presenter = AvatarCoverHelper.checkNotNull(presenter, "presenter was null");
        this.snackBarView = AvatarCoverHelper.checkNotNull(snackBarView, "snackBarView was null");
    }

    @Override
    public void showSignatureSent(String recipientEmail) {
        Snackbar snackbar = Snackbar.make(snackBarView,
                activity.getString(R.string.dialog_email_signature_finished_message, recipientEmail),
                Snackbar.LENGTH_LONG);

        // Allows up to three lines of message text, so a message that includes the recipient
        // address is not cut short.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);

        snackbar.show();
    }

    @Override
    public void showNotifyConfirmation() {
        Snackbar snackbar = Snackbar.make(snackBarView,
                R.string.dialog_email_signature_notify_confirmation,
                Snackbar.LENGTH_LONG);

        // Same three-line limit as showSignatureSent.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);

        snackbar.show();
    }

    @Override
    public void showDisabledDialog() {
        DialogUtils
                .createAlertBuilder(activity)
                .setTitle(R.string.dialog_email_signature_disabled_title)
                .setMessage(R.string.dialog_email_signature_disabled_message)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.dialog_email_signature_disabled_notify,
                        new DialogInterface.OnClickListener() {
                            // Asks the presenter to notify the admin. The result returns through
                            // showNotifyConfirmation or showError.
                            public void onClick(DialogInterface dialog, int id) {
                                presenter.notifyAdmin();
                            }
                        })
                .show();
    }

    @Override
    public void showStartDialog() {
        DialogUtils.createAlertBuilder(activity)
                .setTitle(R.string.dialog_email_signature_start_title)
                .setMessage(R.string.dialog_email_signature_start_message)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.dialog_email_signature_start_send_email,
                        new DialogInterface.OnClickListener() {
                            // Sends the signature email. The recipient comes back through
                            // showSignatureSent.
                            public void onClick(DialogInterface dialog, int id) {
                                presenter.sendSignatureEmail();
                            }
                        })
                .show();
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
