/*
 * Shows a static layout plus a non-cancelable alert saying no contacts were found, whose finish
 * button calls back into a Presenter found under the tag "headless". The dialog is created on
 * resume and dismissed and cleared on destroy.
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

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.DialogUtils;

public class NoContactsFragment extends Fragment {
  Presenter presenter;
  private Dialog dialog;

  public static NoContactsFragment newInstance() {
    return new NoContactsFragment();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The presenter must already be in the fragment manager under the tag "headless" and implement
    // Presenter when this fragment attaches.
    presenter = (Presenter) getFragmentManager().findFragmentByTag("headless");
  }

  @Override public void onResume() {
    super.onResume();

    // The dialog is built on resume unless it is already showing. Its finish button dismisses it
    // and hands off to the presenter, which finishes the activity.
    if (dialog != null && dialog.isShowing()) {
      // Avoids stacking a second dialog when the fragment resumes while the first is still on
      // screen.
      return;
    }
    // Because the dialog is not cancelable, back presses and outside taps leave it open, so the
    // finish button is the only way to close it.
    dialog = DialogUtils.createAlertBuilder(getActivity())
        .setMessage(R.string.find_contacts_no_contacts_message)
        .setPositiveButton(R.string.button_finish, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            presenter.onFinish();
          }
        })
        .setCancelable(false)
        .show();
  }

  @Override public void onDestroy() {
    // Dismissing here keeps the dialog window from outliving the fragment; nulling it lets a later
    // resume build a new one.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_find_friends_no_contacts, container, false);
  }

  public interface Presenter {
    void onFinish();
  }
}
