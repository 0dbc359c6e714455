package com.alviRel.haystack.ui.signIn;

import android.view.View;
import android.widget.TextView;

import com.alviRel.haystack.databinding.LayoutSignInErrorBinding;

public class SignInErrorLayoutHelper {

    private final View container;
    private final TextView messageView;

    public SignInErrorLayoutHelper(LayoutSignInErrorBinding binding) {
        container = binding.container;
        messageView = binding.text;
    }

    /**
     * Both show methods make the container visible before setting the text.
     */
    public void showErrorResource(int resId) {
        container.setVisibility(View.VISIBLE);
        messageView.setText(resId);
    }

    public void showErrorText(CharSequence text) {
        container.setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space, so nearby views don't shift when an
     * error appears or clears.
     */
    public void hide() {
        container.setVisibility(View.INVISIBLE);
    }
}
