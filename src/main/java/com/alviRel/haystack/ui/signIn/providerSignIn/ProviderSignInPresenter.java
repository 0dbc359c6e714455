/*
 * Runs a sign-in through one external identity provider and sends the outcome to a view.
 * attachView draws the provider's name, colors and icon, and on the first attach only it calls
 * startSignIn. startSignIn chains the provider's own sign-in into the sign-in interactor and then
 * saves the resulting Smart Lock credential. Failures are routed by exception type: a Smart Lock
 * cancellation closes the view, an email collision triggers a preferred-provider lookup, the two
 * Facebook email exceptions get their own messages, and anything else is logged and shown. View
 * updates from asynchronous results go through runOnView or actionFor from BasePresenter.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.interactors.ProviderSignInInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.services.SmartLockService;
import com.alviRel.haystack.ui.common.BasePresenter;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.View;
import com.alviRel.haystack.ui.signIn.providers.AuthCredentialHelper;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.providers.Provider;
import com.alviRel.haystack.ui.signIn.providers.SmartLockHelper;
import com.alviRel.haystack.utils.Logger;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProviderSignInPresenter
    extends BasePresenter<ProviderSignInPresenter.ProviderSignInView> {
  /**
   * Identity from an earlier sign-in, or null. When present, its email is passed to
   * provider.signIn and it is turned into the AuthCredential handed to the sign-in interactor.
   */
  private final IdpResponse idpResponse;

  private final Provider provider;
  private final ProviderSignInInteractor signInInteractor;
  private final SmartLockSaveCredentialInteractor saveCredentialInteractor;
  private final FetchPreferredProviderInteractor fetchPreferredProviderInteractor;
  /**
   * Ensures only the first attachView starts sign-in; later attaches only redraw the provider's
   * name, colors and icon. retrySignIn does not check this flag.
   */
  private boolean signInStarted = false;

  public ProviderSignInPresenter(
      IdpResponse idpResponse,
      Provider provider,
      ProviderSignInInteractor signInInteractor,
      SmartLockSaveCredentialInteractor saveCredentialInteractor,
      FetchPreferredProviderInteractor fetchPreferredProviderInteractor) {
    this.idpResponse = idpResponse;
    this.provider = provider;
    this.signInInteractor = signInInteractor;
    this.saveCredentialInteractor = saveCredentialInteractor;
    this.fetchPreferredProviderInteractor = fetchPreferredProviderInteractor;
  }

  @Override
  public void attachView(ProviderSignInView view) {
    super.attachView(view);

    view.setProviderName(provider.getName());
    Provider.ProviderColorTheme theme = provider.getColorTheme();
    view.setColors(theme.startColor, theme.endColor);
    view.setIcon(provider.getIconResId());

    if (!signInStarted) {
      signInStarted = true;
      startSignIn();
    }
  }

  @Override
  public void restoreState(PresenterBundle bundle) {
    super.restoreState(bundle);
  }

  /**
   * Takes the IdpResponse carried by an email-collision error, which shadows the field. It fetches
   * the preferred provider for that email and lets the view continue either with that provider or
   * with email sign-in.
   */
  private void lookupProviders(IdpResponse idpResponse) {
    fetchPreferredProviderInteractor
        .fetchPreferredProvider(idpResponse.getEmail(), null)
        .subscribe(
            new Action1<com.alviRel.haystack.model.Provider>() {
              @Override
              public void call(
                  final com.alviRel.haystack.model.Provider foundProvider) {
                runOnView(
                    new ViewAction<ProviderSignInView>() {
                      @Override
                      public void perform(ProviderSignInView view) {
                        // A missing provider and the "custom" id, which Provider.Utils maps to the
                        // email-and-password name, both lead to email sign-in; any other id goes
                        // to provider sign-in.
                        if (foundProvider == null
                            || "custom".equals(foundProvider.getProviderId())) {
                          view.showEmailSignIn(foundProvider, idpResponse);
                        } else {
                          view.showProviderSignIn(foundProvider, idpResponse);
                        }
                      }
                    });
              }
            },
            new Action1<Throwable>() {
              @Override
              public void call(final Throwable throwable) {
                Logger.errorWithThrowable(
                    "Could not get providers for email: " + idpResponse.getEmail(), throwable);
                runOnView(
                    new ViewAction<ProviderSignInView>() {
                      @Override
                      public void perform(ProviderSignInView view) {
                        view.showError(throwable);
                      }
                    });
              }
            });
  }

  /**
   * onErrorReturn logs a failed save and turns it into a null value. The view action below
   * therefore runs whether or not saving succeeded, using the provider id derived from the
   * credential's account type.
   */
  private void saveSmartLockCredential(final Credential credential) {
    addSubscription(
        saveCredentialInteractor
            .saveCredential(credential)
            .onErrorReturn(
                new Func1<Throwable, Void>() {
                  @Override
                  public Void call(Throwable throwable) {
                    Logger.error("Smart lock save failed");
                    return null;
                  }
                })
            .subscribe(
                actionFor(
                    new ActionViewAction<ProviderSignInView, Void>() {
                      @Override
                      public void apply(ProviderSignInView view, Void value) {
                        view.showPasswordError(SmartLockHelper.toProviderId(credential.getAccountType()));
                      }
                    })));
  }

  private void startSignIn() {
    // With no earlier response, both the email hint and the credential to link are null.
    final String email = idpResponse != null ? idpResponse.getEmail() : null;
    final AuthCredential authCredential =
        idpResponse != null ? AuthCredentialHelper.createCredential(idpResponse) : null;
    provider
        .signIn(email)
        .flatMap(
            new Func1<IdpResponse, Single<Credential>>() {
              @Override
              public Single<Credential> call(IdpResponse response) {
                return signInInteractor.signIn(response, authCredential);
              }
            })
        .subscribe(
            new Action1<Credential>() {
              @Override
              public void call(Credential credential) {
                saveSmartLockCredential(credential);
              }
            },
            new Action1<Throwable>() {
              @Override
              public void call(final Throwable throwable) {
                // Errors are matched in this order; anything unmatched is logged and shown as a
                // generic error.
                if (throwable instanceof SmartLockService.CancelledException) {
                  runOnView(
                      new ViewAction<ProviderSignInView>() {
                        @Override
                        public void perform(ProviderSignInView view) {
                          view.close();
                        }
                      });
                } else if (throwable instanceof ProviderSignInInteractor.EmailCollisionException) {
                  // An email collision is resolved by finding which provider the existing account
                  // prefers, rather than by reporting an error.
                  lookupProviders(
                      ((ProviderSignInInteractor.EmailCollisionException) throwable)
                          .getIdpResponse());
                } else if (throwable instanceof FacebookProvider.NoEmailPermissionException) {
                  runOnView(
                      new ViewAction<ProviderSignInView>() {
                        @Override
                        public void perform(ProviderSignInView view) {
                          view.showNoEmailPermission(provider.getName());
                        }
                      });
                } else if (throwable instanceof FacebookProvider.NoUserEmailException) {
                  runOnView(
                      new ViewAction<ProviderSignInView>() {
                        @Override
                        public void perform(ProviderSignInView view) {
                          view.showEmailMissing(provider.getName());
                        }
                      });
                } else {
                  Logger.errorWithThrowable("Error", throwable);
                  runOnView(
                      new ViewAction<ProviderSignInView>() {
                        @Override
                        public void perform(ProviderSignInView view) {
                          view.showError(throwable);
                        }
                      });
                }
              }
            });
  }

  /**
   * Starts a fresh sign-in on each call, regardless of signInStarted, so it can run again after
   * any of the errors handled above.
   */
  public void retrySignIn() {
    startSignIn();
  }

  public void closeView() {
    view.close();
  }

  /**
   * Screen driven by the presenter. Sign-in outcomes arrive through the show methods, while
   * setProviderName, setColors and setIcon are called on every attach.
   */
  public interface ProviderSignInView extends View {
    void showProviderSignIn(
        com.alviRel.haystack.model.Provider foundProvider, IdpResponse idpResponse);

    /**
     * foundProvider is null here when the lookup found no provider for the email.
     */
    void showEmailSignIn(
        com.alviRel.haystack.model.Provider foundProvider, IdpResponse idpResponse);

    void showError(Throwable throwable);

    void showNoEmailPermission(String name);

    void showEmailMissing(final String name);

    void showPasswordError(final String providerId);

    void setProviderName(String name);

    void setColors(int startColor, int endColor);

    void setIcon(int iconResId);

    void close();
  }
}
