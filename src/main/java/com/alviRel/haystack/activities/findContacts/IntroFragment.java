/*
 * Shows the final instructions as a dialog over a simple layout and, when Continue is tapped,
 * tells the headless fragment found by tag to finish the activity.
 */
package com.alviRel.haystack.activities.findContacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.resources3.LayoutIds;
import app.resources3.ResourceIdsPrimary;

import com.alviRel.haystack.utils.DialogUtils;

/**
 * Provides final hints and instructions and completes the process.
 */

public class IntroFragment extends Fragment {

    FinishListener finishListener;
    private Dialog introDialog;

    public static IntroFragment newInstance() {
        return new IntroFragment();
    }

    /**
     * The "headless" fragment implements FinishListener, so the cast holds once the activity has
     * added that fragment; its onFinish finishes the activity.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        finishListener = (FinishListener) getFragmentManager().findFragmentByTag("headless");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.INTRO, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming with the dialog already up would otherwise stack a second one over it.
        if (introDialog != null && introDialog.isShowing()) {
            return;
        }

        // Shown on resume unless already showing. The dialog cannot be cancelled, so Continue, which
        // finishes the activity, is the only way to leave it.
        introDialog = DialogUtils
            .createAlertBuilder(getActivity())
            .setMessage(ResourceIdsPrimary.INTRO_MESSAGE)
            .setPositiveButton(ResourceIdsPrimary.BUTTON_CONTINUE, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissed before finishing, so the dialog is closed before its activity goes
                    // away.
                    dialog.dismiss();
                    finishListener.onFinish();
                }
            })
            .setCancelable(false)
            .show();
    }

    public interface FinishListener {
        void onFinish();
    }
}
