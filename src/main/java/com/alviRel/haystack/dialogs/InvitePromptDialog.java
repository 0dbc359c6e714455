/*
 * Shows a full-screen invite prompt with the user's card: Next asks for READ_CONTACTS and, when it
 * is granted, closes the prompt and opens the contact invite screen, while Skip logs an event and
 * closes. Next clicks are pushed into a PublishSubject, which RxPermissions turns into a
 * permission result delivered to a ContactsRequestHandler. If that result arrives while the dialog
 * is not resumed, it is stored in pendingResult and replayed in onResume.
 */
package com.alviRel.haystack.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.ui.ContactsRequestHandler;
import com.alviRel.haystack.utils.NavigationUtils;
import com.alviRel.haystack.widget.CardView;

import rx.subjects.PublishSubject;

public class InvitePromptDialog extends DialogFragment {

    Analytics analytics;

    /**
     * Replaced by a fresh subject in onCreate; the initializer only keeps the field non-null
     * before then.
     */
    PublishSubject<Void> permissionSubject = PublishSubject.create();
    ContactsRequestHandler contactsRequestHandler;
    Card item = null;
    /**
     * null means nothing is waiting; true or false is a grant or denial held until onResume.
     */
    Boolean pendingResult = null;
    @BindView(R.id.invite_prompt_card_view)
    CardView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HaystackApplication) getContext().getApplicationContext()).getComponent().injectInvitePromptDialog(this);

        // onCreateView skips filling the card view when this is null.
        item = (Card) getArguments().getSerializable("item");

        // While the dialog is not resumed, the result is kept and handled in onResume
        contactsRequestHandler = new ContactsRequestHandler(getActivity()) {

            @Override
            protected void showPermissionDeniedDialog() {
                // Avoids showing a dialog while this one is not resumed by storing the denial for
                // onResume instead.
                if (InvitePromptDialog.this.isResumed()) {
                    super.showPermissionDeniedDialog();
                } else {
                    pendingResult = false;
                }
            }

            @Override
            protected void onPermissionGranted() {
                if (InvitePromptDialog.this.isResumed()) {
                    // Closes the prompt before navigating, using the card's item id for the invite
                    // screen.
                    InvitePromptDialog.this.dismiss();
                    NavigationUtils.instance.openInviteContacts(InvitePromptDialog.this.getActivity(), item.getItemId());
                } else {
                    pendingResult = true;
                }

            }
        };

        permissionSubject = PublishSubject.create();
        // ensure requests READ_CONTACTS for each emission and passes the grant result to the
        // handler.
        permissionSubject
                .compose(new RxPermissions(getActivity()).ensure(Manifest.permission.READ_CONTACTS))
                .subscribe(contactsRequestHandler);


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so this is done right after the
        // base dialog is built.
        dialog.getWindow().getAttributes().windowAnimations = R.style.invite_dialog;

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_invite_prompt, container, false);
        ButterKnife.bind(this, view);

        if (item != null) {
            cardView.setCard(item);
            cardView.setAvatar(item.getAvatarPath());
            cardView.setCover(item.getCoverPath());
        }

        return view;
    }

    @OnClick(R.id.next)
    void next() {
        // Emits null as the Void trigger that starts the permission request chain.
        permissionSubject.onNext(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the stored result, then clears it so it is handled only once.
        if (pendingResult != null) {
            contactsRequestHandler.handlePermissionResult(pendingResult);
            pendingResult = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full-size window with a transparent background, so the layout supplies all the
            // visible content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @OnClick(R.id.skip)
    void skip() {
        analytics.logEvent("Skipped Invite");
        dismiss();
    }

}
