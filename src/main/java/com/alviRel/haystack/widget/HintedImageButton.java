/*
 * An image button that, on a long press, shows its content description as a short toast placed
 * near the button. The constructor registers the button as its own long-click listener.
 * setOnLongClickListener keeps any other listener in a field instead of replacing that
 * registration. onLongClick calls the stored listener first and shows the hint only when there is
 * none or it returns false. The long press is reported as handled in every case.
 */
package com.alviRel.haystack.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * An {@link ImageButton} with long click hints.
 *
 */
public class HintedImageButton extends ImageButton implements View.OnLongClickListener {

    private OnLongClickListener longClickListener;

    public HintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(this);
    }

    @SuppressLint("RtlHardcoded")
    private void showHint() {
        CharSequence description = getContentDescription();
        String hint = description == null ? null : description.toString();
        if (!TextUtils.isEmpty(hint)) {
            int[] pos = new int[2];
            getLocationInWindow(pos);
            Toast t = Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT);
            // The x position shifts left by 12 pixels per two characters, using integer division.
            // For example, a button at x 300 with an 11-character hint gives 11/2*12 = 60, so the
            // toast is placed at x 240, and 128 pixels above the button's y.
            t.setGravity(Gravity.TOP|Gravity.LEFT, pos[0] - (hint.length()/2*12),
                    pos[1] - 128);
            t.show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.longClickListener != null) {
            boolean result = this.longClickListener.onLongClick(v);
            if (!result) {
                showHint();
                return true;
            }
            return true;
        }
        showHint();
        return true;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only the button itself goes to the framework, which is what the constructor's call
        // relies on. Any other listener, null included, is kept and called from onLongClick.
        if (l == this) {
            super.setOnLongClickListener(l);
        } else {
            this.longClickListener = l;
        }
    }
}
