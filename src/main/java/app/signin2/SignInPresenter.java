/*
 * Runs one sign-in attempt against a single identity provider and turns its outcome into
 * SignInView calls. attachView themes the view from the provider and starts sign-in on the first
 * attach only. startSignIn bridges the provider's RxJava 3 sign-in into RxJava 1, feeds the result
 * to the sign-in interactor, then saves the returned credential and tells the view which provider
 * finished. handleError sorts failures by type into closing, a provider lookup for a colliding
 * email, or a dialog. retry restarts the chain and cancel closes the view.
 */
package app.signin2;

import auth.signin.SmartLockCompletion;
import auth.signin.SignInProviderResolver;
import auth.signin.ProviderSignInInteractor;

import app.model.ProviderIdentity;

import app.haystack.edit.CredentialsClient;

import mvp.BasePresenter;
import mvp.Bundle2;
import mvp.ViewRef;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import app.util2.AppLogger;

import idp.ProviderIdLookup;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class SignInPresenter
        extends BasePresenter<SignInPresenter.SignInView> {

    /**
     * The result of an earlier attempt, or null; its email and credential seed every new sign-in,
     * including retries.
     */
    private final IdpResponse previousResponse;

    private final IdentityProvider provider;

    private final ProviderSignInInteractor signInUseCase;

    private final SmartLockCompletion accountUseCase;

    private final SignInProviderResolver providersUseCase;

    /**
     * Set on the first attach so that later attaches of this presenter only restyle the view and
     * do not start another sign-in.
     */
    private boolean started = false;

    /**
     * The current sign-in chain, kept so that startSignIn can unsubscribe it before starting
     * another.
     */
    private Subscription signInSubscription;

    public SignInPresenter(
            final IdpResponse previousResponse,
            final IdentityProvider provider,
            final ProviderSignInInteractor signInUseCase,
            final SmartLockCompletion accountUseCase,
            final SignInProviderResolver providersUseCase) {
        this.previousResponse = previousResponse;
        this.provider = provider;
        this.signInUseCase = signInUseCase;
        this.accountUseCase = accountUseCase;
        this.providersUseCase = providersUseCase;
    }

    private void showEmailInUseError(final SignInView view) {
        view.showEmailInUseDialog(provider.getName());
    }

    private void handleError(final Throwable error) {
        // The checks run in order and the first matching type wins; anything unrecognised is
        // logged and shown as a generic error.
        if (error instanceof CredentialsClient.ResolutionRequiredException) {
            runOnView(SignInView::close);
        } else if (error instanceof ProviderSignInInteractor.EmailCollisionException) {
            // The exception carries the provider's IdpResponse, whose email drives the lookup of
            // the preferred provider.
            fetchProviders(((ProviderSignInInteractor.EmailCollisionException) error).getIdpResponse());
        } else if (error instanceof FacebookProvider.PermissionDeniedException) {
            runOnView(view -> showAccountExists(view));
        } else if (error instanceof FacebookProvider.NoEmailException) {
            runOnView(view -> showEmailInUseError(view));
        } else {
            AppLogger.errorWithException("Error", error);
            runOnView(view -> view.showError(error));
        }
    }

    private void saveCredential(final Credential credential) {
        addSubscription(
                accountUseCase.saveCredential(credential)
                        .onErrorReturn(error -> {
                            AppLogger.errorWithException("Smart lock save failed", error);
                            return null;
                        })
                        .subscribe(actionFor((view, value) -> {
                            // The account type is mapped through ProviderIdLookup, and an
                            // unmatched type, which gives null, falls back to ProviderID.HAYSTACK.
                            final ProviderID id = ProviderIdLookup.fromId(credential.getAccountType());
                            view.onSmartLockSaved((id == null) ? ProviderID.HAYSTACK : id);
                        }))
        );
    }

    private void startSignIn() {
        // Reuse the email and credential of the previous response, if any
        final String email = (previousResponse != null) ? previousResponse.getEmail() : null;
        final AuthCredential credential =
                (previousResponse != null) ? previousResponse.getAuthCredential() : null;
        // Unsubscribing disposes any running provider sign-in through toV1, so a retry never runs
        // two chains side by side.
        if (signInSubscription != null) {
            signInSubscription.unsubscribe();
        }
        // flatMap runs only after the provider succeeds, passing its IdpResponse and the earlier
        // credential to the interactor; observeOn comes last so both callbacks reach the view on
        // the main thread.
        signInSubscription = toV1(provider.signIn(email))
                .flatMap(response -> signInWithCredential(credential, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> saveCredential(response),
                        error -> handleError(error)
                );
        addSubscription(signInSubscription);
    }

    private void fetchProviders(final IdpResponse response) {
        // No observeOn is applied here, so both callbacks run on whichever thread the resolver's
        // Single emits on.
        providersUseCase.getPreferredProvider(response.getEmail(), null)
                .subscribe(
                        // success
                        provider -> onProvidersFetched(response, provider),
                        // failure
                        error -> onProvidersFailed(response, error)
                );
    }

    private void onProvidersFetched(
            final IdpResponse response,
            final ProviderIdentity providerIdentity) {
        runOnView(view -> {
            // A null result or the HAYSTACK id leads to the new-user flow, passing a null identity
            // on as-is; for example, a lookup that returns a provider with the HAYSTACK id calls
            // onNewUser, and any other id calls onProviderSignIn.
            if (providerIdentity == null ||
                    providerIdentity.getProviderId()
                            == ProviderID.HAYSTACK) {
                view.onNewUser(providerIdentity, response);
            } else {
                view.onProviderSignIn(providerIdentity, response);
            }
        });
    }

    private void onProvidersFailed(
            final IdpResponse response,
            final Throwable error) {
        // The email appears only in the log message, not in what the view shows.
        final String message = "Could not get providers for email: " + response.getEmail();
        AppLogger.errorWithException(message, error);
        runOnView(view -> view.showError(error));
    }

    private Single<Credential> signInWithCredential(
            final AuthCredential credential,
            final IdpResponse response) {
        // The interactor takes the response first and the credential second, the reverse of this
        // method's parameters.
        return signInUseCase.signIn(response, credential);
    }

    /**
     * The identity providers answer with RxJava 3 Singles; this chain is RxJava 1. Unsubscribing
     * disposes the provider's sign-in.
     */
    private static <T> Single<T> toV1(final io.reactivex.rxjava3.core.Single<T> single) {
        // Single.create runs this block once per subscriber, so each subscription starts its own
        // provider sign-in.
        return Single.create(subscriber -> {
            final io.reactivex.rxjava3.disposables.Disposable disposable =
                    single.subscribe(subscriber::onSuccess, subscriber::onError);
            subscriber.add(Subscriptions.create(disposable::dispose));
        });
    }

    private void showAccountExists(final SignInView view) {
        // Reached from handleError on FacebookProvider.PermissionDeniedException.
        view.showAccountExistsDialog(this.provider.getName());
    }

    public void retry() {
        // Restarts from the provider and replaces any running chain; it is called when the
        // account-exists dialog is dismissed.
        startSignIn();
    }

    public void cancel() {
        // Only closes the view; it does not unsubscribe signInSubscription itself.
        view.close();
    }

    @Override
    public void restoreState(final Bundle2 state) {
        // Adds nothing to the base behaviour, and the started flag is not part of what is restored
        // here.
        super.restoreState(state);
    }

    @Override
    public void attachView(final SignInView view) {
        super.attachView(view);
        // Theming runs on every attach so that a recreated view is styled again, while sign-in
        // starts only once per presenter.
        view.setEmailText(provider.getName());
        IdentityProvider.ButtonTheme theme = provider.getButtonTheme();
        // primaryColor tints the toolbar and progress bar, and secondaryColor goes to the status
        // bar; the view resolves both as color resource ids.
        view.applyTheme(theme.primaryColor, theme.secondaryColor);
        view.setProviderIcon(provider.getIconResId());
        if (!started) {
            started = true;
            startSignIn();
        }
    }

    /**
     * Implemented by SignInFragment, and every call into it comes from this presenter.
     */
    public interface SignInView
            extends ViewRef {

        void onProviderSignIn(
                final ProviderIdentity provider,
                final IdpResponse response);

        void applyTheme(
                final int color,
                final int darkColor);

        void showAccountExistsDialog(String providerName);

        void onNewUser(ProviderIdentity provider, IdpResponse response);

        void setProviderIcon(
                final int iconRes);

        void close();

        void showEmailInUseDialog(String providerName);

        void setEmailText(String provider);

        void onSmartLockSaved(ProviderID id);

        void showError(Throwable throwable);
    }
}
