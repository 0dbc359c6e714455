/*
 * Drives the reset-password dialog by sending an account request for its fixed email through
 * AccountChecker. It keeps two flags, loading and succeeded, that outlive any attached view.
 * attachView redraws the view from those flags, so a view attached again later shows the same
 * state. Cancel and close both only close the view; results come back through callbacks passed to
 * actionFor, which receive the view as an argument.
 */
package com.alviRel.haystack.ui.signIn.resetPassword;

import auth.signin.AccountChecker;
import com.alviRel.haystack.ui.common.BasePresenter;
import common.ErrorView;
import common.ErrorHandler;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordPresenter.ResetPasswordView> {
    private final String email;
    private final AccountChecker interactor;
    /**
     * True from the moment a request is sent until its success or error callback runs; attachView
     * replays it into the view.
     */
    private boolean loading = false;
    /**
     * Set only by the success callback and never cleared. Once it is true, every later attach
     * shows success instead of the email prompt.
     */
    private boolean succeeded = false;

    public ResetPasswordPresenter(String email, AccountChecker interactor) {
        this.email = email;
        this.interactor = interactor;
    }

    public void onCancelClick() {
        view.close();
    }

    public void onCloseClick() {
        view.close();
    }

    public void onResetClick() {
        sendResetRequest();
    }

    @Override
    public void attachView(ResetPasswordView view) {
        super.attachView(view);

        if (!succeeded) {
            view.showEmail(email);
            view.setLoading(loading);
        } else {
            // the request already succeeded, so show the success state again
            view.showSuccess();
        }
    }

    private void sendResetRequest() {
        // The flag is set before subscribing, so a view attached while the request is pending
        // still shows loading.
        loading = true;
        view.setLoading(true);

        addSubscription(
                interactor.checkAccount(email)
                        .subscribe(
                                actionFor(new ActionViewAction<ResetPasswordView, Boolean>() {
                                    @Override
                                    public void apply(ResetPasswordView view, Boolean value) {
                                        // Setting succeeded before updating the view makes a later
                                        // attachView choose the success branch.
                                        succeeded = true;
                                        loading = false;
                                        view.setLoading(false);
                                        view.showSuccess();
                                    }
                                }),
                                actionFor(new ActionViewAction<ResetPasswordView, Throwable>() {
                                    @Override
                                    public void apply(ResetPasswordView view, Throwable throwable) {
                                        loading = false;
                                        view.setLoading(false);
                                        // When ErrorHandler returns false, clearError is the
                                        // fallback, which in the dialog fragment shows the
                                        // unknown-failure dialog.
                                        boolean handled = ErrorHandler.handle(throwable, view);
                                        if (!handled) {
                                            view.clearError();
                                        }
                                    }
                                })
                        )
        );
    }

    interface ResetPasswordView extends ErrorView {
        void showSuccess();

        void showEmail(String email);

        void setLoading(boolean loading);

        void close();

        void clearError();
    }

}
