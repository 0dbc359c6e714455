/*
 * Shows a social-profile detail as a row with title, value, icon and a delete menu, and edits the
 * value in a dialog. Row clicks and the delete item go to a SocialEditorListener, which defaults
 * to a no-op. onEditStarted snapshots the detail for cancel, opens the dialog, and subscribes a
 * merged stream of debounced typing and submit presses that calls notifyChanged. Pressing OK never
 * closes the dialog directly: handleValidationState either dismisses it or marks it as waiting.
 * The next updateView then dismisses it on Valid or re-enables submit. Every dismissal clears the
 * dialog fields and the subscription.
 */
package com.alviRel.haystack.widget;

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
import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.data.EditingFieldData;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SocialEditor extends DetailEditor implements ActionMenuView.OnMenuItemClickListener {

    ImageView iconView;
    TextView labelView;
    TextView valueView;
    ActionMenuView menuView;
    View lockedLabel;
    int iconColor;
    int lockedIconColor;
    /**
     * setSocialListener swaps null for NO_OP, so this is never null and callers need no check.
     */
    SocialEditorListener listener = SocialEditorListener.NO_OP;
    private PublishSubject<Void> textChangeSubject = PublishSubject.create();
    private PublishSubject<Void> dialogSubmitSubject = PublishSubject.create();
    private Subscription pendingSubscription = null;
    /**
     * Set while an edit dialog exists, and nulled in onDismiss; every use checks for null.
     */
    AlertDialog dialog;
    /**
     * Created only in onShow, so it is null between create and show.
     */
    DialogHolder dialogHolder = null;
    /**
     * Set by handleValidationState when OK is pressed without a trusted Valid state, and consumed
     * by the next updateView.
     */
    boolean awaitingValidation = false;
    /**
     * True once the user has typed since the last updateView, so a Valid state from before the
     * edit is not trusted.
     */
    boolean editedSinceUpdate = false;


    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Notify the editor of a change
            editable.setCurrentCosmeticValue(s.toString());
            editable.setCurrentInternalValue(s.toString());
            // Cleared again in updateView, which marks the state as reflecting the latest text.
            editedSinceUpdate = true;
            textChangeSubject.onNext(null);

            if (dialogHolder != null) {
                // Typing re-enables OK even if updateView disabled it for an Invalid state.
                dialogHolder.submitButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    };

    public SocialEditor(Context context) {
        super(context);
        // Called directly to bind the views and inflate the menu.
        onFinishInflate();
    }

    /**
     * Returns 0 when no type-specific hint exists; onShow treats 0 as a signal to use
     * editable.getHint().
     */
    private int getHintForEditText() {
        if (editable != null) {
            if ("skype".equals(editable.getType())) {
                return R.string.edit_field_skype_hint;
            } else if ("twitter".equals(editable.getType())) {
                return R.string.edit_field_twitter_hint;
            }
        }
        return 0;
    }

    @Override
    void updateView() {
        // An empty detail gets an add-prefixed label formatted with its title and hides the value.
        if (editable.isEmpty()) {
            labelView.setText(getContext().getString(R.string.edit_editor_social_add_prefix, editable.getTitle()));
        } else {
            labelView.setText(editable.getTitle());
        }
        valueView.setText(editable.getCosmeticValue());
        iconView.setColorFilter(editable.isLocked() ? lockedIconColor : iconColor);
        Picasso.with(getContext()).load(editable.getIconPath()).into(iconView);

        labelView.setEnabled(!editable.isLocked());
        valueView.setEnabled(!editable.isLocked());
        valueView.setVisibility(editable.isEmpty() ? GONE : VISIBLE);
        // INVISIBLE rather than GONE keeps the menu's space in the row.
        menuView.setVisibility(editable.isLocked() || editable.isEmpty() ? INVISIBLE : VISIBLE);
        lockedLabel.setVisibility(editable.isLocked() ? VISIBLE : GONE);

        editedSinceUpdate = false;
        // This is the validation result after a submit: Valid closes the dialog, and anything else
        // re-enables OK so the user can retry.
        if (awaitingValidation) {
            awaitingValidation = false;
            if (editable.getState() == EditingFieldData.State.Valid) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                if (dialogHolder != null) {
                    dialogHolder.submitButton.setEnabled(true);
                }
            }
        }

        if (dialogHolder != null) {
            dialogHolder.inputLayout.setError(editable.getState() == EditingFieldData.State.Invalid ?
                    editable.getErrorMessage() : null);

            // For Invalid this disables OK again, overriding the re-enable above. After a submit,
            // Invalid leaves OK disabled until typing, while any state other than Valid or Invalid
            // leaves it enabled.
            dialogHolder.submitButton.setEnabled(editable.getState() != EditingFieldData.State.Invalid);

            // The spinner hides only on a definite Valid or Invalid result; other states leave it
            // as handleValidationState set it.
            if ((editable.getState() == EditingFieldData.State.Valid) || (editable.getState() == EditingFieldData.State.Invalid)) {
                dialogHolder.progressIndicator.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.icon);
        labelView = (TextView) findViewById(R.id.label);
        valueView = (TextView) findViewById(R.id.value);
        menuView = (ActionMenuView) findViewById(R.id.menu);
        lockedLabel = findViewById(R.id.lockedLabel);

        // Clicking the row only notifies listener.onEdit and does not open the dialog itself.
        setOnClickListener(this::onRootClick);

        iconColor = ContextCompat.getColor(getContext(), R.color.editIcon);
        lockedIconColor = ContextCompat.getColor(getContext(), R.color.editIconLocked);

        menuView.setOnMenuItemClickListener(this);

        new SupportMenuInflater(getContext()).inflate(R.menu.editor_social, menuView.getMenu());
    }

    private void onRootClick(View view) {
        onEditClick();
    }

    @Override
    int getLayoutId() {
        return R.layout.view_editor_social;
    }

    void onEditClick() {
        listener.onEdit(editable);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the delete item is handled; returning false lets other items fall through.
        if (menuItem.getItemId() == R.id.action_delete) {
            listener.onDelete(editable);
            return true;
        } else {
            return false;
        }
    }

    public void setSocialListener(SocialEditorListener listener) {
        this.listener = GeneralUtils.firstNonNull(listener, SocialEditorListener.NO_OP);
    }

    private void handleValidationState() {
        // A Valid state with no typing since the last updateView means the shown value was already
        // validated, so the dialog closes now. Otherwise OK is disabled and progress shown until
        // updateView reports a result.
        if (editable.getState() == EditingFieldData.State.Valid && !editedSinceUpdate) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            awaitingValidation = true;

            if (dialogHolder != null) {
                dialogHolder.submitButton.setEnabled(false);
                dialogHolder.progressIndicator.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onEditStarted() {
        // Snapshot taken before editing; both the cancel button and a back or outside cancel
        // restore it, re-render and notify.
        final String internalValue = editable.getInternalValue();
        final String cosmeticValue = editable.getCosmeticValue();
        final EditingFieldData.State state = editable.getState();
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_editor_social, null);


        // Typing is debounced by one second, while submit presses pass through at once; the
        // subscription lives until the dialog is dismissed.
        pendingSubscription = Observable.merge(textChangeSubject.debounce(1, TimeUnit.SECONDS), dialogSubmitSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        notifyChanged();
                    }
                });

        dialog = DialogUtils.createAlertBuilder(getContext())
                .setView(dialogView).setTitle(editable.getTitle())
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        editable.setCurrentInternalValue(internalValue);
                        editable.setCurrentCosmeticValue(cosmeticValue);
                        editable.setState(state);
                        updateView();
                        notifyChanged();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        editable.setCurrentInternalValue(internalValue);
                        editable.setCurrentCosmeticValue(cosmeticValue);
                        editable.setState(state);
                        updateView();
                        notifyChanged();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every close path, whether validated OK, cancel button or back,
                        // so the holder and subscription are always released.
                        dialog = null;
                        dialogHolder = null;
                        if (pendingSubscription != null) {
                            pendingSubscription.unsubscribe();
                            pendingSubscription = null;
                        }
                    }
                }).create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The positive button is available here once the dialog is showing, which is why
                // the holder is built in onShow.
                dialogHolder = new DialogHolder(dialogView, dialog.getButton(AlertDialog.BUTTON_POSITIVE));

                // Filled before the watcher is attached, so the initial text neither sets
                // editedSinceUpdate nor emits a change.
                dialogHolder.editText.setText(editable.getCosmeticValue());

                int hintResId = getHintForEditText();
                if (hintResId != 0) {
                    dialogHolder.editText.setHint(hintResId);
                } else {
                    dialogHolder.editText.setHint(editable.getHint());
                }

                dialogHolder.editText.addTextChangedListener(textWatcher);

                ((ViewGroup) dialogHolder.progressIndicator.getParent()).removeView(dialogHolder.progressIndicator);
                ((ViewGroup) dialogHolder.submitButton.getParent()).addView(dialogHolder.progressIndicator, 0);
                dialogHolder.submitButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs before the submit event so that awaitingValidation and the disabled
                        // OK are in place before notifyChanged fires.
                        handleValidationState();
                        dialogSubmitSubject.onNext(null);
                    }
                });

                // Widens the dialog window to full width, with its height fitting the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        dialog.show();
    }

    /**
     * Row actions reported to the host; NO_OP is the default when none is set.
     */
    public interface SocialEditorListener {
        SocialEditorListener NO_OP = new SocialEditorListener() {
            @Override
            public void onDelete(EditableDetail editableDetail) {
                // no op
            }

            @Override
            public void onEdit(EditableDetail socialEditListener) {
                // no op
            }
        };

        void onDelete(EditableDetail editableDetail);

        void onEdit(EditableDetail socialEditListener);
    }

    /**
     * The submit button comes from the dialog's own button bar, while the other views come from
     * the inflated content layout.
     */
    static class DialogHolder {
        final EditText editText;
        final ProgressBar progressIndicator;
        final TextInputLayout inputLayout;
        final Button submitButton;

        DialogHolder(View dialogView, Button submitButton) {
            inputLayout = dialogView.findViewById(R.id.inputLayout);
            editText = dialogView.findViewById(R.id.editText);
            progressIndicator = dialogView.findViewById(R.id.progressIndicator);
            this.submitButton = submitButton;
        }
    }
}
