/*
 * An image button that, when clicked with an FAQ id set and an Activity as its context, parses the
 * id as a URI, opens it with LinkOpener, and reports the click as handled. Otherwise it acts as a
 * plain button.
 */
package com.alviRel.haystack.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageButton;

import com.alviRel.haystack.R;

import links.LinkOpener;

/**
 * Button that opens the FAQ entry given by {@link #faqId} when clicked.
 */
public class HelpButton extends AppCompatImageButton {
    String faqId = null;

    public HelpButton(Context context, AttributeSet attrs) {
        // Uses helpButtonStyle as the default style attribute, so a theme can style every help
        // button.
        this(context, attrs, R.attr.helpButtonStyle);
    }

    @Override
    public boolean performClick() {
        final boolean handled = super.performClick();

        // With no id or a non-Activity context, the button keeps the result of the normal click
        // handling.
        if (faqId == null || !(getContext() instanceof Activity)) {
            return handled;
        }

        // When no listener handled the click, the sound and the accessibility event are sent here,
        // so a link-only tap still gives click feedback.
        if (!handled) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        LinkOpener.getInstance(getContext()).openUri(getContext(), Uri.parse(faqId));

        // Always true here, because the link was opened.
        return true;
    }

    public HelpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.HelpButton,
                        defStyleAttr, 0);

        try {
            // Attribute index 0 holds the FAQ id, and it is null when the attribute is absent.
            faqId = a.getString(0);

        } finally {
            // Recycled in finally so the array is released even if reading fails.
            a.recycle();
        }

        // Makes the button clickable so performClick runs even when no click listener is set.
        setClickable(true);
    }

    /**
     * Sets the faq id.
     *
     * @param faqId The address of the FAQ entry to open when the help button is clicked.
     */
    public void setFAQId(String faqId) {
        // Takes effect on the next click, and null turns off link opening.
        this.faqId = faqId;
    }

}
