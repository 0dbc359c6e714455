/*
 * Input row whose value comes from a picker button instead of typing: button clicks go to
 * listener.onFieldClick, and bind also disables the button for locked fields.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.alviRel.haystack.R;

public class PickerFieldView extends InputFieldView
{
    private View pickerButton;

    public PickerFieldView(Context context) {
        super(context);
    }

    private void onPickerClick() {
        listener.onFieldClick(field);
    }

    @Override
    void bind() {
        super.bind();
        pickerButton.setEnabled(!field.isLocked());
    }

    @Override
    int getLayoutId() {
        return R.layout.view_picker_field;
    }

    @Override
    protected void onFinishInflate() {
        // Runs inside the InputFieldView constructor through virtual dispatch, so the inherited
        // views are already looked up here. pickerButton has no initializer, so the value set here
        // survives this class's own field initialization.
        super.onFinishInflate();
        pickerButton = findViewById(R.id.picker_button);
        pickerButton.setOnClickListener(view -> onPickerClick());
        // The value is chosen through the picker, not typed
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setEnabled(false);
    }
}
