/*
 * Asks the user to confirm claiming an item and, on OK, starts the claim network request.
 * newInstance stores the item hash and the email in the fragment arguments. onCreateDialog reads
 * the email to fill in the message text, and the positive-button listener reads the hash back to
 * start the claim. Because both values live in the arguments rather than in fields, they are still
 * available after the fragment is recreated.
 */
package com.alviRel.haystack.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.utils.DialogUtils;

public class ClaimDialog extends DialogFragment {

    public static ClaimDialog newInstance(
            @NonNull String itemHash,
            @NonNull String email
    ) {
        Bundle args = new Bundle();

        args.putString("itemHash", itemHash);
        args.putString("email", email);

        ClaimDialog dialog = new ClaimDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Reads the hash from the arguments when the button is pressed, not at creation, so the
     * listener stays valid after recreation.
     */
    private DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Bundle args = getArguments();
            String itemHash = args.getString("itemHash");
            NetworkServiceManager.startClaimItem(null, getActivity(), itemHash);
            // Closes the dialog once the claim request has been started.
            dismiss();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Widens the window to the full screen width while its height still follows the content;
        // by onActivityCreated the dialog built in onCreateDialog exists.
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Passed as the format argument of the claim message string resource.
        String email = args.getString("email");

        return DialogUtils
                .createAlertBuilder(getActivity())
                .setTitle(R.string.dialog_claim_title)
                .setMessage(
                        getString(R.string.dialog_claim_message,
                                email
                        )
                )
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, confirmListener)
                .create();
    }
}
