/*
 * Edits one EditableDetail as a single line of text, building on DetailEditor for editable,
 * changeListener and notifyChanged. Each keystroke writes the text into the detail and emits on a
 * subject. While the field has focus, a merged stream of debounced typing and focus loss calls
 * notifyChanged on the main thread. updateView pushes the detail back into the views with the text
 * watcher detached, so re-rendering never counts as typing. A locked detail disables the field and
 * shows an overlay whose click is reported to changeListener.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.data.EditingFieldData;
import com.alviRel.haystack.model.EditableDetail;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SingleLineEditor extends DetailEditor {

    EditText editText;
    View lockOverlay;

    ImageView iconView;
    TextInputLayout inputLayout;

    int iconColor;
    int lockedIconColor;
    View lockedLabel;
    /**
     * Both subjects emit null; only the fact of the event matters.
     */
    private final PublishSubject<Void> textChangeSubject = PublishSubject.create();
    private final PublishSubject<Void> focusLostSubject = PublishSubject.create();
    /**
     * Rebuilt on every focus gain so only one debounce pipeline is live. It is left running on
     * focus loss so that the focus-lost event, and any pending debounced typing, still reach
     * notifyChanged.
     */
    private Subscription pendingSubscription = null;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Update changed values to our editable data
            editable.setCurrentCosmeticValue(s.toString());
            // Internal and cosmetic values are set to the same raw text; no formatting happens
            // here.
            editable.setCurrentInternalValue(s.toString());
            // Fires on every keystroke; the debounce in focusChangeListener collapses a burst into
            // one notifyChanged.
            textChangeSubject.onNext(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    };
    private final OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Focus loss flushes at once through the merged stream instead of waiting out the
                // debounce.
                focusLostSubject.onNext(null);
            } else {
                if (pendingSubscription != null) {
                    // Dropping the old pipeline first keeps repeated focus gains from stacking
                    // duplicate notifyChanged calls.
                    pendingSubscription.unsubscribe();
                }

                // Keys typed at 0s, 0.4s and 0.9s yield one emission at about 1.9s. debounce emits
                // on a background scheduler, hence observeOn the main thread before touching
                // listeners and views.
                pendingSubscription = Observable.merge(textChangeSubject.debounce(1, TimeUnit.SECONDS), focusLostSubject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                notifyChanged();
                            }
                        });
            }

        }
    };


    {
        // Runs after DetailEditor's constructor and after the field initializers above, so
        // textWatcher and focusChangeListener are already non-null when onFinishInflate registers
        // them.
        onFinishInflate();
    }

    public SingleLineEditor(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.view_editor_single_line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inputLayout = findViewById(R.id.inputLayout);
        editText = findViewById(R.id.editText);
        iconView = findViewById(R.id.icon);
        lockedLabel = findViewById(R.id.lockedLabel);
        lockOverlay = findViewById(R.id.lockOverlay);

        iconColor = ContextCompat.getColor(getContext(), R.color.editIcon);
        lockedIconColor = ContextCompat.getColor(getContext(), R.color.editIconLocked);

        lockOverlay.setOnClickListener(this::onLockOverlayClick);

        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    void updateView() {
        // Detached so that the setText below does not write back into editable or emit a change;
        // it is reattached further down.
        editText.removeTextChangedListener(textWatcher);


        // Skipping an unchanged value keeps the user's cursor and selection, because setText would
        // reset them.
        if (!TextUtils.equals(editable.getCosmeticValue(), editText.getText().toString())) {
            editText.setText(editable.getCosmeticValue());
        }
        editText.setEnabled(!editable.isLocked());
        editText.setHint(editable.getHint());
        editText.setInputType(inputTypeFor(editable));

        // The error text and error mode both follow the Invalid state, and any other state clears
        // the error.
        inputLayout.setError(editable.getState() == EditingFieldData.State.Invalid ?
                editable.getErrorMessage() : null);
        inputLayout.setErrorEnabled(editable.getState() == EditingFieldData.State.Invalid);

        iconView.setColorFilter(editable.isLocked() ? lockedIconColor : iconColor);
        // The MainTitle markup always gets a fixed person icon instead of the detail's icon path.
        if ("MainTitle".equals(editable.getMarkup())) {
            Picasso.with(getContext()).load(R.drawable.ic_person_white_24dp).into(iconView);
        } else {
            Picasso.with(getContext()).load(editable.getIconPath()).into(iconView);
        }

        editText.addTextChangedListener(textWatcher);

        lockOverlay.setVisibility(editable.isLocked() ? VISIBLE : GONE);
        lockedLabel.setVisibility(editable.isLocked() ? VISIBLE : GONE);
    }

    private int inputTypeFor(EditableDetail editable) {
        // Checks run in order and the first match wins, so a detail of type email named vcAddress
        // gets the email keyboard, not multi-line.
        if ("email".equals(editable.getType())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        } else if ("phone".equals(editable.getType()) || "vcFaxNumber".equals(editable.getName())) {
            return InputType.TYPE_CLASS_PHONE;
        } else if ("url".equals(editable.getType()) || "youtube_channel".equals(editable.getType())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        } else if ("vcAddressText".equals(editable.getName()) || "vcAddress".equals(editable.getName())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        } else if ("MainTitle".equals(editable.getMarkup()) || "MainByline".equals(editable.getMarkup()) || "MainByline2".equals(editable.getMarkup())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        } else {
            return InputType.TYPE_CLASS_TEXT;
        }
    }

    private void onLockOverlayClick(View view) {
        requestEdit();
    }

    private void requestEdit() {
        // Locked details are never edited in place; the listener decides what happens.
        changeListener.onLockedDetailClicked(editable);
    }


    @Override
    public void onEditStarted() {
        // Gaining focus here is what builds the debounce pipeline through focusChangeListener.
        editText.requestFocus();
    }
}
