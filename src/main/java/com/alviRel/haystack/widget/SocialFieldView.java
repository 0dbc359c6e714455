/*
 * Shows one social ProfileField as a read-only row and edits it in a dialog. Row clicks and the
 * menu action go to socialListener, and showEditDialog opens the dialog. In the dialog, typing
 * writes the field and feeds textChanges, and the positive button feeds confirmClicks. Both
 * streams end in notifyChanged. The next bind then settles the dialog from the field's validation
 * state, with awaitingValidation and editedSinceBind carrying the confirm request across that
 * round trip. dialog is set from create until dismiss and dialogViews from onShow until dismiss,
 * so every use checks them for null.
 */
package com.alviRel.haystack.widget;

import rx.subjects.PublishSubject;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.TimeUnit;

import com.alviRel.haystack.R;
import images.ImageLoader;
import model.ProfileField;
import util.Dialogs;
import util.Nullables;
import validation.FieldValidator;
import rx.Observable;
import rx.functions.Action1;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SocialFieldView extends FieldView implements ActionMenuView.OnMenuItemClickListener
{
    int iconColor;
    int lockedIconColor;
    AlertDialog dialog;
    ImageView iconView;
    TextView titleView;
    TextView valueView;
    ActionMenuView menuView;
    View lockIcon;
    /**
     * Starts as the no-op EMPTY listener, so row clicks and menu actions before any setter call do
     * nothing.
     */
    SocialListener socialListener = SocialListener.EMPTY;
    /**
     * Emits once per keystroke in the dialog and is debounced in showEditDialog before it reaches
     * notifyChanged; confirmClicks emits once per positive-button press with no debounce.
     */
    private PublishSubject<Void> textChanges = PublishSubject.create();
    private PublishSubject<Void> confirmClicks = PublishSubject.create();
    /**
     * Created by each showEditDialog call and released in the dismiss listener.
     */
    private Subscription subscription = null;
    DialogViews dialogViews = null;
    /**
     * Set by a confirm that could not close the dialog at once. The next bind consumes it and
     * either dismisses the dialog or re-enables the button.
     */
    boolean awaitingValidation = false;
    /**
     * This is set by typing and cleared by bind, so a Valid state read in between may be stale.
     */
    boolean editedSinceBind = false;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Each keystroke overwrites both value and input and flags the edit, so a stale Valid
            // state cannot close the dialog. It also re-enables the positive button that a pending
            // confirm or an Invalid bind had disabled.
            field.setValue(text.toString());
            field.setInput(text.toString());
            editedSinceBind = true;
            textChanges.onNext(null);
            if (dialogViews != null) {
                dialogViews.positiveButton.setEnabled(true);
            }
        }
    };

    public SocialFieldView(Context context) {
        super(context);
        onFinishInflate();
    }

    /**
     * Returns a string resource for the skype and twitter types and 0 for any other, which
     * showEditDialog treats as no specific hint, falling back to the field's own hint.
     */
    private int getHintForEditText() {
        if (field != null) {
            if ("skype".equals(field.getType())) {
                return R.string.hint_skype;
            }
            if ("twitter".equals(field.getType())) {
                return R.string.hint_twitter;
            }
        }
        return 0;
    }

    /**
     * Valid with no edit since the last bind closes the dialog at once. Anything else, Invalid
     * included, holds it open until bind sees the next result.
     */
    private void onConfirmClick() {
        if (field.getValidationState() == FieldValidator.State.Valid && !editedSinceBind) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Keep the dialog open until the pending validation reports back in bind()
            awaitingValidation = true;
            if (dialogViews != null) {
                // The button stays disabled and the spinner visible until bind resolves the wait
                // or a keystroke re-enables it.
                dialogViews.positiveButton.setEnabled(false);
                dialogViews.progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void bind() {
        // An empty field shows an add prompt built from its title and hides the value line.
        if (field.isEmpty()) {
            titleView.setText(getContext().getString(R.string.add_field_format, field.getTitle()));
        } else {
            titleView.setText(field.getTitle());
        }
        valueView.setText(field.getValue());
        iconView.setColorFilter(field.isLocked() ? lockedIconColor : iconColor);
        ImageLoader.with(getContext()).load(field.getIconUrl()).into(iconView);
        titleView.setEnabled(!field.isLocked());
        valueView.setEnabled(!field.isLocked());
        valueView.setVisibility(field.isEmpty() ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the menu's space, so the row does not shift between
        // locked, empty and filled states.
        menuView.setVisibility(!field.isLocked() && !field.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        lockIcon.setVisibility(field.isLocked() ? View.VISIBLE : View.GONE);
        editedSinceBind = false;
        // Resolves a confirm held open by onConfirmClick: Valid closes the dialog, and any other
        // state re-enables the button so the user can correct the value and retry.
        if (awaitingValidation) {
            awaitingValidation = false;
            if (field.getValidationState() == FieldValidator.State.Valid) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                if (dialogViews != null) {
                    dialogViews.positiveButton.setEnabled(true);
                }
            }
        }
        if (dialogViews != null) {
            dialogViews.inputLayout.setError(field.getValidationState() == FieldValidator.State.Invalid ? field.getErrorMessage() : null);
            // Runs after the awaiting branch and has the last word on the button, which is enabled
            // for any state other than Invalid.
            dialogViews.positiveButton.setEnabled(field.getValidationState() != FieldValidator.State.Invalid);
            // The spinner is hidden only on a Valid or Invalid result; other states leave it as it
            // was.
            if (field.getValidationState() == FieldValidator.State.Valid || field.getValidationState() == FieldValidator.State.Invalid) {
                dialogViews.progress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_social_field;
    }

    void notifyClicked() {
        socialListener.onFieldClick(field);
    }

    public void showEditDialog() {
        // Snapshot taken before any typing, restored by both the Cancel button and the cancel
        // listener.
        String previousInput = field.getInput();
        String previousValue = field.getValue();
        FieldValidator.State previousState = field.getValidationState();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_social_field, null);
        // Report changes from typing and from the positive button
        subscription = Observable.merge(textChanges.debounce(1L, TimeUnit.SECONDS), confirmClicks).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                notifyChanged();
            }
        });
        // The positive button gets no listener here. onShow replaces its click handler, so
        // pressing it does not dismiss the dialog on its own and onConfirmClick decides instead.
        dialog = Dialogs.builder(getContext()).setView(view).setTitle(field.getTitle()).setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Restore the state from before the dialog was opened
                field.setInput(previousInput);
                field.setValue(previousValue);
                field.setValidationState(previousState);
                // bind runs after the restore so the row shows the old value again, and
                // notifyChanged then reports the restored state.
                bind();
                notifyChanged();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Back key or outside touch restores the state like Cancel
                field.setInput(previousInput);
                field.setValue(previousValue);
                field.setValidationState(previousState);
                bind();
                notifyChanged();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs after OK, Cancel and back alike, making this the one place the dialog
                // references and the subscription are dropped; a later showEditDialog creates new
                // ones.
                dialog = null;
                dialogViews = null;
                if (subscription != null) {
                    subscription.unsubscribe();
                    subscription = null;
                }
            }
        }).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The positive button exists only once the dialog is shown, so the view holder is
                // built here.
                dialogViews = new DialogViews(view, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                // The text is filled in before the watcher is attached, so the initial value
                // counts neither as an edit nor as a text change.
                dialogViews.editText.setText(field.getValue());
                int hint = getHintForEditText();
                if (hint != 0) {
                    dialogViews.editText.setHint(hint);
                } else {
                    dialogViews.editText.setHint(field.getHint());
                }
                dialogViews.editText.addTextChangedListener(textWatcher);
                // Show the progress bar in the button bar, in front of the positive button
                ((ViewGroup) dialogViews.progress.getParent()).removeView(dialogViews.progress);
                ((ViewGroup) dialogViews.positiveButton.getParent()).addView(dialogViews.progress, 0);
                dialogViews.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirmClick();
                        confirmClicks.onNext(null);
                    }
                });
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        dialog.show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        valueView = (TextView) findViewById(R.id.value);
        menuView = (ActionMenuView) findViewById(R.id.action_menu);
        lockIcon = findViewById(R.id.lock_icon);
        // A click anywhere on the row reaches socialListener.onFieldClick through notifyClicked.
        setOnClickListener(view -> notifyClicked());
        iconColor = ContextCompat.getColor(getContext(), R.color.field_icon);
        lockedIconColor = ContextCompat.getColor(getContext(), R.color.field_icon_locked);
        menuView.setOnMenuItemClickListener(this);
        new SupportMenuInflater(getContext()).inflate(R.menu.social_field, menuView.getMenu());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.field_menu_action) {
            socialListener.onFieldAction(field);
            return true;
        }
        return false;
    }

    public void setSocialListener(SocialListener listener) {
        socialListener = Nullables.orDefault(listener, SocialListener.EMPTY);
    }

    /**
     * Row callbacks: onFieldClick for taps on the row, onFieldAction for the menu item. EMPTY is a
     * no-op implementation used as the default.
     */
    public interface SocialListener {
        SocialListener EMPTY = new SocialListener() {
            @Override
            public void onFieldClick(ProfileField field) {}

            @Override
            public void onFieldAction(ProfileField field) {}
        };

        void onFieldClick(ProfileField field);

        void onFieldAction(ProfileField field);
    }

    /**
     * Holds one shown dialog's views. The positive button is passed in because it belongs to the
     * dialog's button bar, not to the inflated layout.
     */
    static class DialogViews {
        final TextInputLayout inputLayout;
        final EditText editText;
        final ProgressBar progress;
        final Button positiveButton;

        DialogViews(View view, Button positiveButton) {
            inputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
            editText = (EditText) view.findViewById(R.id.edit_text);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            this.positiveButton = positiveButton;
        }
    }
}
