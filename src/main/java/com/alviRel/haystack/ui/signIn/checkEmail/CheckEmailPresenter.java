package com.alviRel.haystack.ui.signIn.checkEmail;

import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenter;
import common.ErrorView;
import common.ErrorHandler;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

public class CheckEmailPresenter extends BasePresenter<CheckEmailPresenter.CheckEmailView> {
    private final FetchPreferredProviderInteractor interactor;

    CheckEmailPresenter(final FetchPreferredProviderInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * A null provider means no account matched the email. The "custom" id must match the value
     * passed to fetchPreferredProvider in submitEmail.
     */
    private static void onProviderFound(final String email, final CheckEmailView view, final Provider provider) {
        // Every outcome turns loading off first, so the spinner set in submitEmail is always
        // cleared.
        view.setLoading(false);
        if (provider == null) {
            view.showEmailNotFound(email);
        } else if (provider.getProviderId().equals("custom")) {
            view.showCustomProvider(provider);
        } else {
            view.showProviderSignIn(provider);
        }
    }

    /**
     * Only errors the shared helper declines are logged and shown as unknown.
     */
    private static void handleError(final CheckEmailView view, final Throwable error) {
        view.setLoading(false);
        // Handle common errors at the base level
        if (!ErrorHandler.handle(error, view)) {
            Logger.errorWithThrowable("Unexpected error", error);
            view.showUnknownError();
        }
    }

    void goBack() {
        if (view != null) {
            view.hideKeyboard();
        }
    }

    void goForward() {
        if (view != null) {
            view.navigateForward();
        }
    }

    /**
     * A null email would throw at length(). Empty input is ignored silently, while invalid input
     * shows an error and sends no request.
     */
    public void submitEmail(final String email) {
        // Ignore submissions while no view is attached
        if (view == null) {
            return;
        }

        // Nothing was entered
        if (email.length() == 0) {
            return;
        }

        // Show an error if the email is invalid
        if (!GeneralUtils.isValidEmail(email)) {
            view.showInvalidEmail(email);
            return;
        }
        // Clear any earlier invalid-email error before the request starts.
        view.clearEmailError();

        view.setLoading(true);
        // The email is captured so the not-found message names exactly what was submitted. The
        // second action receives the error.
        addSubscription(interactor.fetchPreferredProvider(email, "custom")
                .w(actionFor((view, provider) -> onProviderFound(email, view, provider)),
                        actionFor((view, error) -> handleError(view, error))));
    }

    // The view interface that we need to implement on the view side
    public interface CheckEmailView extends ErrorView {
        void showProviderSignIn(Provider provider);

        void navigateForward();

        void hideKeyboard();

        void setLoading(boolean loading);

        void showInvalidEmail(final String email);

        void clearEmailError();

        void showEmailNotFound(String email);

        void showCustomProvider(Provider provider);
    }
}
