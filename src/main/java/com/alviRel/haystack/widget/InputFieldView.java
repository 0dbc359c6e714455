/*
 * Binds one ProfileField to an editable text row with an icon, an error message and a lock marker.
 * Typing flows through the text watcher into the field's value and input and then into
 * notifyChanged. bind flows the other way: with the watcher detached, it copies value, hint, input
 * type, error and lock state into the views. onFinishInflate must run before bind, because it
 * looks up every child view and attaches the watcher, and the constructor calls it itself.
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

import com.alviRel.haystack.R;
import images.ImageLoader;
import model.ProfileField;
import validation.FieldValidator;

public class InputFieldView extends FieldView
{
    int iconColor;
    int lockedIconColor;
    TextInputLayout inputLayout;
    EditText editText;
    ImageView iconView;
    View lockIcon;
    View lockButton;
    /**
     * Runs for every change to the EditText made outside bind, whether typed or set in code. The
     * null check lets a change made before any field is attached still reach notifyChanged.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            if (field != null) {
                field.setValue(text.toString());
                field.setInput(text.toString());
            }
            notifyChanged();
        }
    };

    public InputFieldView(Context context) {
        super(context);
        onFinishInflate();
    }

    /**
     * Checks run in a fixed order and the first match wins, so a field of type email with key
     * vcAddress gets the email keyboard, not the multi-line one. Anything unmatched falls back to
     * plain single-line text.
     */
    private int getInputType(ProfileField field) {
        if ("email".equals(field.getType())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        }
        if ("phone".equals(field.getType()) || "vcFaxNumber".equals(field.getKey())) {
            return InputType.TYPE_CLASS_PHONE;
        }
        if ("url".equals(field.getType()) || "youtube_channel".equals(field.getType())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        }
        if ("vcAddressText".equals(field.getKey()) || "vcAddress".equals(field.getKey())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        if ("MainTitle".equals(field.getName()) || "MainByline".equals(field.getName()) || "MainByline2".equals(field.getName())) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    private void onLockClick() {
        listener.onFieldClick(field);
    }

    @Override
    void bind() {
        // Detach the watcher so that filling in the value does not count as an edit
        editText.removeTextChangedListener(textWatcher);
        // Skipping setText when the text already matches leaves the user's cursor where it was,
        // since setText replaces the text and resets the selection.
        if (!TextUtils.equals(field.getValue(), editText.getText().toString())) {
            editText.setText(field.getValue());
        }
        editText.setEnabled(!field.isLocked());
        editText.setHint(field.getHint());
        editText.setInputType(getInputType(field));
        // A null error clears any earlier message, and turning error mode off outside the Invalid
        // state removes it for a field that has become valid.
        inputLayout.setError(field.getValidationState() == FieldValidator.State.Invalid ? field.getErrorMessage() : null);
        inputLayout.setErrorEnabled(field.getValidationState() == FieldValidator.State.Invalid);
        iconView.setColorFilter(field.isLocked() ? lockedIconColor : iconColor);
        // Image loading is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            if ("MainTitle".equals(field.getName())) {
                ImageLoader.with(getContext()).loadResource(R.drawable.main_title_icon).into(iconView);
            } else {
                ImageLoader.with(getContext()).load(field.getIconUrl()).into(iconView);
            }
        }
        // Re-attached only after setText, so bind never feeds its own update back into
        // notifyChanged.
        editText.addTextChangedListener(textWatcher);
        // The lock button, whose click goes to listener.onFieldClick, can only be reached while
        // the field is locked.
        lockButton.setVisibility(field.isLocked() ? View.VISIBLE : View.GONE);
        lockIcon.setVisibility(field.isLocked() ? View.VISIBLE : View.GONE);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    @Override
    int getLayoutId() {
        return R.layout.view_input_field;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputLayout = (TextInputLayout) findViewById(R.id.text_input_layout);
        editText = (EditText) findViewById(R.id.edit_text);
        iconView = (ImageView) findViewById(R.id.icon);
        lockIcon = findViewById(R.id.lock_icon);
        lockButton = findViewById(R.id.lock_button);
        iconColor = ContextCompat.getColor(getContext(), R.color.field_icon);
        lockedIconColor = ContextCompat.getColor(getContext(), R.color.field_icon_locked);
        lockButton.setOnClickListener(view -> onLockClick());
        editText.addTextChangedListener(textWatcher);
    }
}
