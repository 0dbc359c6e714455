package checkemail;

import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import api.HttpException;
import api.NoInternetException;
import api.UnexpectedErrorException;
import app.model.ProviderIdentity;
import auth.signin.SignInProviderResolver;
import mvp.BasePresenter;
import mvp.ViewRef;

public class CheckEmailPresenter extends BasePresenter<CheckEmailPresenter.CheckEmailView> {
    private final SignInProviderResolver interactor;

    CheckEmailPresenter(final SignInProviderResolver interactor) {
        this.interactor = interactor;
    }

    /**
     * A null provider means no account matched the email. HAYSTACK must match the value passed to
     * getPreferredProvider in submitEmail.
     */
    private static void onProviderFound(final String email, final CheckEmailView view, final ProviderIdentity provider) {
        // Every outcome turns loading off first, so the spinner set in submitEmail is always
        // cleared.
        view.showLoading(false);
        if (provider == null) {
            view.navigateToEmailSent(email);
        } else if (provider.getProviderId() == ProviderID.HAYSTACK) {
            view.navigateToProviderSignIn(provider);
        } else {
            view.navigateToProviderSetup(provider);
        }
    }

    /**
     * Only errors the common cases decline are logged and shown as unknown.
     */
    private static void handleError(final CheckEmailView view, final Throwable error) {
        view.showLoading(false);
        // Handle common errors at the base level
        if (error instanceof NoInternetException) {
            view.showNetworkError();
        } else if (error instanceof HttpException) {
            view.showServerError(((HttpException) error).getResponseCode());
        } else if (error instanceof UnexpectedErrorException) {
            view.showNetworkError();
        } else {
            Logger.errorWithThrowable("Unexpected error", error);
            view.showProviderError();
        }
    }

    void onNavigateBack() {
        if (view != null) {
            view.navigateBack();
        }
    }

    void onEmailChanged() {
        if (view != null) {
            view.clearEmailError();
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
        // Clear any earlier error message before the request starts.
        view.hideMessage();

        view.showLoading(true);
        // The email is captured so the not-found route names exactly what was submitted. The
        // second action receives the error.
        addSubscription(interactor.getPreferredProvider(email, ProviderID.HAYSTACK)
                .subscribe(actionFor((view, provider) -> onProviderFound(email, view, provider)),
                        actionFor((view, error) -> handleError(view, error))));
    }

    // The view interface that we need to implement on the view side
    public interface CheckEmailView extends ViewRef {
        void showInvalidEmail(String invalidEmail);

        void clearEmailError();

        void navigateToProviderSetup(ProviderIdentity providerIdentity);

        void navigateToProviderSignIn(ProviderIdentity providerIdentity);

        void navigateToEmailSent(String email);

        void navigateBack();

        void showLoading(boolean showing);

        void showNetworkError();

        void showServerError(int statusCode);

        void showProviderError();

        void hideMessage();
    }
}
