/*
 * Connects the fragment's annotated fields to views in a given root, and forwards email edits to
 * emailChanged and taps on the Next button to next. The constructor does all lookups and listener
 * setup at once. unbind undoes it: it nulls the fields and detaches both listeners, and a second
 * call throws.
 */
package com.alviRel.haystack.ui.signIn.checkEmail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;

/**
 * Auto-generated class. No need to maintain
 */
public class CheckEmailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private CheckEmailFragment target;

    /**
     * The listener source views and the watcher are kept so unbind can detach exactly what was
     * attached.
     */
    private View emailSourceView;
    private TextWatcher emailTextWatcher;
    private View nextButtonSource;

    public CheckEmailFragment_ViewBinding(final CheckEmailFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has the wrong type; the quoted
        // description appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'emailTextInputLayout'", TextInputLayout.class);
        // The email view is looked up once and used both as the field and as the watcher's source.
        view = Utils.findRequiredView(source, R.id.input_edit_email, "field 'emailInputEditText' and method 'emailChanged'");
        target.emailInputEditText = Utils.castView(view, R.id.input_edit_email, "field 'emailInputEditText'", TextInputEditText.class);
        emailSourceView = view;
        emailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged is forwarded, once per text change, including changes made in
                // code.
                target.emailChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'next'");
        target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
        nextButtonSource = view;
        // The debouncing listener drops a rapid repeat tap, so a double tap does not call next
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
        target.progressSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'progressSpinner'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CheckEmailFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard holds even if a later step fails.
        this.target = null;

        target.toolbar = null;
        target.emailTextInputLayout = null;
        target.emailInputEditText = null;
        target.nextButton = null;
        target.progressSpinner = null;

        ((TextView) emailSourceView).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        emailSourceView = null;
        // Removing the click listener drops the listener's reference to the fragment held by the
        // button.
        nextButtonSource.setOnClickListener(null);
        nextButtonSource = null;
    }
}
