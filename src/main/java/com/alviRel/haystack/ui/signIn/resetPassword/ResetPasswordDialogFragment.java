/*
 * Shows the reset-password confirmation dialog and renders whatever ResetPasswordPresenter asks
 * for: the email prompt, a loading state, success, or failure dialogs. The presenter is injected
 * in onAttach and the view binding is built in onCreateView. The presenter is attached in onStart
 * and detached in onStop, so it only calls the view while a binding exists. Button clicks go
 * straight to the presenter, which answers through the ResetPasswordView methods here.
 */
package com.alviRel.haystack.ui.signIn.resetPassword;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.DialogResetPasswordBinding;
import com.alviRel.haystack.dialogs.BaseDialogFragment;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.SpanFormatter;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class ResetPasswordDialogFragment extends BaseDialogFragment implements ResetPasswordPresenter.ResetPasswordView {
    @Inject
    ResetPasswordPresenter presenter;
    /** For use with view binding. */
    private DialogResetPasswordBinding binding;

    @NonNull
    public static ResetPasswordDialogFragment newInstance(@NonNull String email) {
        // Rejects a null email up front. The value is stored under the same key that getEmail
        // reads back, so both places must use "email".
        GeneralUtils.checkNotNull(email, "email was null");
        Bundle args = new Bundle();
        args.putString("email", email);
        ResetPasswordDialogFragment fragment = new ResetPasswordDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSuccess() {
        // Only the OK button stays usable after this, and it leads through the presenter to close
        // and then dismiss.
        binding.titleTextView.setText(getString(R.string.dialog_reset_password_title_success));
        binding.messageTextView.setText(getString(R.string.dialog_reset_password_message_success));
        // show OK button, hide others
        binding.okButton.setVisibility(View.VISIBLE);
        binding.sendEmailButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void showEmail(String email) {
        binding.messageTextView.setText(SpanFormatter.format(getText(R.string.dialog_reset_password_message), email));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // INVISIBLE hides the buttons and stops them taking taps while keeping their space in
            // the layout. GONE would let the layout collapse around them.
            binding.buttonsLayout.setVisibility(View.INVISIBLE);
            binding.progressIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.buttonsLayout.setVisibility(View.VISIBLE);
            binding.progressIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the presenter is set before any later lifecycle
        // callback uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogResetPasswordBinding.inflate(inflater, container, false);
        // Cancel and OK both end in the presenter closing the dialog; only the send button starts
        // a request.
        binding.cancelButton.setOnClickListener(view -> presenter.onCancelClick());
        binding.sendEmailButton.setOnClickListener(this::onResetClick);
        binding.okButton.setOnClickListener(this::onCloseClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and this point. onStop has already
        // detached the presenter by now, so no presenter-driven view call should reach the null
        // binding.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @SuppressWarnings("unused")
    private void onResetClick(View button) {
        presenter.onResetClick();
    }

    @SuppressWarnings("unused")
    private void onCloseClick(View button) {
        presenter.onCloseClick();
    }

    @Override
    public void showGenericError() {
        DialogUtils.showConnectionFailureDialog(getContext(), 1);
    }

    @Override
    public void showErrorWithCount(int statusCode) {
        // The status code from the caller is passed unchanged to the request-failure dialog.
        DialogUtils.showRequestFailureDialog(getContext(), statusCode);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void clearError() {
        // Shows the unknown-failure dialog. The presenter calls this when ErrorHandler reports an
        // error as not handled.
        DialogUtils.showUnknownFailureDialog(getContext());
    }

    /**
     * @return the email address passed to {@link #newInstance(String)}
     */
    @Nullable
    public String getEmail() {
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        // Even with a bundle, the result is null if nothing was stored under "email".
        return requireArguments().getString("email");
    }
}
