/*
 * A single-line editor whose text field cannot be focused or typed into. Instead, a tap on its
 * button reports the current editable to the change listener through onEditableClicked, and the
 * button is disabled while the editable is locked.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.alviRel.haystack.R;

/**
 * An Editor that is tapped.
 */
public class ClickableEditor extends SingleLineEditor {
    private View button;

    public ClickableEditor(Context context) {
        super(context);
    }

    private void onLockOverlayClick(View v) {
        notifyEditableClicked();
    }

    /**
     * Notifies the listener that this editable was clicked.
     */
    private void notifyEditableClicked() {
        // The listener defaults to the no-op NONE, so with no listener set a tap does nothing.
        changeListener.onEditableClicked(editable);
    }

    @Override
    int getLayoutId() {
        return R.layout.view_editor_clickable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        button = findViewById(R.id.button);

        button.setOnClickListener(this::onLockOverlayClick);

        // Turning off focus, input type and enabled state keeps taps on the text from opening the
        // keyboard, which leaves the button as the only way in.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setEnabled(false);
    }

    @Override
    void updateView() {
        super.updateView();
        // Relies on onFinishInflate having assigned the button first, and on an editable having
        // been set.
        button.setEnabled(!editable.isLocked());
    }
}
