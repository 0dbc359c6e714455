/*
 * Connects an InvitePromptDialog to its layout: it looks up the card view and two buttons in the
 * source view, and routes button clicks to the dialog's next() and skip(). Both buttons are kept
 * in fields so unbind can detach their listeners and drop the references.
 */
package com.alviRel.haystack.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.CardView;

public class InvitePromptDialog_ViewBinding implements Unbinder {
    private InvitePromptDialog target;

    private View updateNowButton;

    private View skipButton;

    public InvitePromptDialog_ViewBinding(final InvitePromptDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing, using the quoted description in its
        // message.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.invite_prompt_card_view, "field 'cardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.invite_prompt_button_update_now, "method 'next'");
        updateNowButton = view;
        // The debouncing listener drops clicks that arrive in quick succession, so next() is not
        // run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_prompt_button_skip, "method 'skip'");
        skipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skip();
            }
        });
    }

    @Override
    public void unbind() {
        InvitePromptDialog target = this.target;
        // A second unbind throws rather than silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;

        updateNowButton.setOnClickListener(null);
        updateNowButton = null;
        skipButton.setOnClickListener(null);
        skipButton = null;
    }
}
